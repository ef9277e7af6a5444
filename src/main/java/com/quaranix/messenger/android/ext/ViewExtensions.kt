/*
 * View and Toolbar helpers for layout timing, toolbar scrolling and a slide-in.
 */
package com.quaranix.messenger.android.ext

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Runs at once if the view is already laid out, else once after its next layout.
 */
fun View.doAfterLayout(action: () -> Unit) = doOnLayout { action() }

/**
 * Whether the toolbar scrolls away with the content.
 */
fun Toolbar.setScrollingEnabled(enabled: Boolean) {
    (layoutParams as AppBarLayout.LayoutParams).scrollFlags = if (enabled) {
        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
    } else {
        // With no flags, the toolbar stays in place.
        0
    }
}

fun View.slideUp() {
    // Starts one full height below its place and animates up to it.
    translationY = height.toFloat()
    animate().translationY(0f)
}
