/*
 * Looks an attribute up in the context's theme and loads the drawable it points to.
 */
package com.quaranix.messenger.android.common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

/**
 * The drawable the theme gives the attribute.
 */
fun resolveDrawableAttr(context: Context, @AttrRes attr: Int): Drawable? {
    val value = TypedValue()
    // With resolveRefs true, references are followed, so resourceId names the drawable rather than
    // another attribute.
    context.theme.resolveAttribute(attr, value, true)
    return ContextCompat.getDrawable(context, value.resourceId)
}
