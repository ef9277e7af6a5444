package app.features.contacts.group

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.User
import com.quaranix.messenger.android.io.model.send.GroupChannelRequest
import retrofit2.HttpException
import retrofit2.Response

/**
 * Group channels and the contacts they are made of. The calls block: run them off the main thread.
 */
class GroupChannelRepository(private val api: CoyoApiInterface) {

    fun findContacts(token: String): List<User> = api.searchColleagues(token).execute().bodyOrThrow()

    /**
     * Saves the channel with the contacts and gives it back as the backend keeps it.
     */
    fun fetchChannelContacts(groupName: String, channelId: String, contacts: List<*>): ChannelResponse =
        api.saveGroupChannel(GroupChannelRequest(channelId, groupName, contacts.map { (it as User).id }))
            .execute().bodyOrThrow()

    private fun <T> Response<T>.bodyOrThrow() = body() ?: throw HttpException(this)
}
