package app.timeline.di

import androidx.recyclerview.widget.RecyclerView
import app.messenger.android.ui.databinding.AdapterItemTimelineBinding
import app.timeline.TimelinePost
import com.quaranix.messenger.android.feature.home.timeline.TimelinePostListener

/**
 * A row of the timeline; a tap on it opens its post.
 */
class TimelineItemViewHolder(val binding: AdapterItemTimelineBinding, val listener: TimelinePostListener) :
    RecyclerView.ViewHolder(binding.root) {

    var post: TimelinePost? = null

    init {
        itemView.setOnClickListener(ItemClickListener(this))
    }
}
