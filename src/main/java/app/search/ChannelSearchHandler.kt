package app.search

import app.listitem.ChannelListItemProvider
import com.quaranix.messenger.android.io.model.receive.Channel

class ChannelSearchHandler(private val listItemProvider: ChannelListItemProvider) {

    /**
     * The channels whose name holds the query, in any case.
     */
    fun search(channels: List<Channel>, query: String) =
        listItemProvider.items(channels.filter { it.name.contains(query, ignoreCase = true) })
}
