package app.channellist.di

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.ChannelDividerItem
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

/**
 * Lays the channel list out; its end stays clear of the button that makes a channel.
 */
class ChannelLayout(private val adapter: ChannelsAdapter, private val context: Context) {

    fun attach(list: RecyclerView, layoutManager: SmootherScrollingLinearLayoutManager, divider: ChannelDividerItem) {
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addItemDecoration(divider)
        list.clipToPadding = false
        list.setPadding(0, 0, 0, (88 * context.resources.displayMetrics.density).toInt())
    }
}
