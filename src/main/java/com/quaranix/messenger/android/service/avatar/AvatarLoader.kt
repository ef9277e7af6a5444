/*
 * Fills an avatar slot with either the user's image, loaded through the image loader, or their
 * initials. Exactly one of the two views is visible.
 */
package com.quaranix.messenger.android.service.avatar

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.image.ImageLoader
import com.quaranix.messenger.android.io.model.receive.User

class AvatarLoader(private val imageLoader: ImageLoader) {

    /**
     * Shows the user's avatar, or the initials of their name when they have none.
     */
    fun loadAvatar(user: User, image: ImageView, initials: TextView) {
        val url = user.avatarUrl
        image.isVisible = url != null
        initials.isVisible = url == null
        if (url != null) {
            imageLoader.load(url).into(image)
        } else {
            // Takes the first letter of each of the first two non-blank words, uppercased. For
            // example, "ada king lovelace" gives "AK"; a blank name gives "".
            initials.text = user.displayName.split(' ').filter { it.isNotEmpty() }.take(2).joinToString("") { it.take(1).uppercase() }
        }
    }
}
