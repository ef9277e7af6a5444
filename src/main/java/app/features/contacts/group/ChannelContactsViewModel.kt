package app.features.contacts.group

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import app.common.TokenRunner
import com.quaranix.messenger.android.io.model.receive.User
import java.util.concurrent.Callable

/**
 * The contacts of a group channel: those it starts with, and those found and picked.
 */
class ChannelContactsViewModel(
    init: List<Parcelable>,
    groupChannelRepository: GroupChannelRepository,
    requestHandler: ContactsRequestHandler
) : ViewModel() {

    val contactsState = TokenRunner(init.map { it as User }) { token, found ->
        requestHandler.request(Callable { groupChannelRepository.findContacts(token) }, found)
    }

    override fun onCleared() {
        contactsState.dispose()
    }
}
