/*
 * Sets a button's icon and its size, converting the dimension resource to whole pixels.
 */
package app.extensions

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.google.android.material.button.MaterialButton

fun MaterialButton.setSizedIcon(@DrawableRes icon: Int, @DimenRes size: Int) {
    setIconResource(icon)
    iconSize = resources.getDimensionPixelSize(size)
}
