/*
 * Rx consumer that marks the presenter's load state as DONE on every channel response, including a
 * null one.
 */
package app.contacts.group.di

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import io.reactivex.functions.Consumer

class ChannelResponseConsumer(private val presenter: ChannelContactsPresenter) : Consumer<ChannelResponse> {
    override fun accept(t: ChannelResponse?) {
        presenter.state.postValue(ChannelLoadState.DONE)
    }

}
