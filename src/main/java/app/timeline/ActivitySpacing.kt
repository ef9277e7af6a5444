package app.timeline

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The space between two items of an activity list, in pixels.
 */
class ActivitySpacing(val px: Int)

class TimelineItemDecoration(private val spacing: ActivitySpacing) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = spacing.px
    }
}
