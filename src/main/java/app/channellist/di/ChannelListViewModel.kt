/*
 * Holds the user's full channel list and publishes a filtered copy: load fetches the list and
 * reapplies the last query, search stores a query and filters the kept list, and open sends the
 * user to the channel's tenant page and then records the visit.
 */
package app.channellist.di

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.TranslationsRepository
import app.data.analytics.AnalyticsTracker
import app.data.local.settings.UserSession
import app.features.UrlNavigator
import app.search.ChannelSearchHandler
import com.quaranix.messenger.android.io.model.receive.Channel
import com.quaranix.mymerkur.engage.android.R
import kotlinx.coroutines.launch

/**
 * The user's channels, searched by name; a channel opens on the tenant.
 */
class ChannelListViewModel(
    private val repository: ChannelRepository,
    private val searchHandler: ChannelSearchHandler,
    private val analytics: AnalyticsTracker,
    private val urlNavigator: UrlNavigator,
    session: UserSession,
    translationsRepository: TranslationsRepository
) : ViewModel() {

    private var all = emptyList<Channel>()
    /**
     * Kept so that a list arriving later is filtered by what was typed before it came.
     */
    private var query = ""
    val channels = MutableLiveData<List<Channel>>()
    val emptyText = translationsRepository.translate(R.string.channels_empty)
    /**
     * Read once when the view model is made, so a later change of permissions isn't seen.
     */
    val canCreateChannels = session.permissions().contains("CREATE_CHANNEL")

    fun load() = viewModelScope.launch {
        all = repository.getChannels()
        search(query)
    }

    fun search(query: String) {
        this.query = query
        channels.value = searchHandler.search(all, query)
    }

    fun open(channel: Channel) = viewModelScope.launch {
        urlNavigator.open("${urlNavigator.tenantUrl()}/channels/${channel.id}")
        analytics.trackEntityVisited("channel", channel.id)
    }
}
