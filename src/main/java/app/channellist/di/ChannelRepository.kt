/*
 * Fetches the signed-in user's channels from the backend, turning a missing body or a network
 * failure into an empty list.
 */
package app.channellist.di

import app.data.local.settings.UserSession
import app.service.config.ErrorTracker
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.Channel
import java.io.IOException

class ChannelRepository(
    private val api: CoyoApiInterface,
    private val session: UserSession,
    private val errorTracker: ErrorTracker
) {

    /**
     * The user's channels; none when the backend can't be reached.
     */
    suspend fun getChannels(): List<Channel> = try {
        api.getChannels(session.userId()).body().orEmpty()
    } catch (e: IOException) {
        errorTracker.log(e)
        emptyList()
    }
}
