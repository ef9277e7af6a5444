/*
 * Makes smoothScrollToPosition use a scroller whose speed depends only on screen density.
 */
package com.quaranix.messenger.android.ui.recyclerview

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Smooth scrolls at an even, slower pace than the default.
 */
class SmootherScrollingLinearLayoutManager(context: Context, orientation: Int = VERTICAL) :
    LinearLayoutManager(context, orientation, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        startSmoothScroll(object : LinearSmoothScroller(recyclerView.context) {
            // Returns milliseconds per pixel. At 160 dpi, 50/160 is about 0.31 ms, so 1000 pixels
            // take about 312 ms. Denser screens spend fewer ms per pixel.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 50f / displayMetrics.densityDpi
        }.apply { targetPosition = position })
    }
}
