package app.listitem

import com.quaranix.messenger.android.io.model.receive.Channel

class ChannelListItemProvider {

    /**
     * Channels with unread messages first, then by name.
     */
    fun items(channels: List<Channel>) =
        channels.sortedWith(compareByDescending<Channel> { it.unreadCount > 0 }.thenBy { it.name.lowercase() })
}
