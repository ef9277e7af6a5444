/*
 * Switches between the list and an empty view based on the adapter's item count. The count is
 * checked again when the adapter or the empty view is set, and when the adapter reports a full
 * change.
 */
package com.quaranix.messenger.android.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that shows its empty view instead of itself while its adapter has no items.
 */
class EmptyViewRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * Setting it applies the current state to it at once.
     */
    var emptyView: View? = null
        set(value) {
            field = value
            update()
        }

    private val observer = object : AdapterDataObserver() {
        // Only full data changes are observed. Item inserts and removals reported on their own do
        // not call update.
        override fun onChanged() = update()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregisters from the old adapter first, so it no longer toggles this view.
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        update()
    }

    private fun update() {
        // With no adapter, the count is null, so empty is false and the list stays shown.
        val empty = adapter?.itemCount == 0
        emptyView?.isVisible = empty
        isVisible = !empty
    }
}
