package app.contacts.group.di

import io.reactivex.functions.Consumer

class ResetStateConsumer(private val presenter: ChannelContactsPresenter) : Consumer<kotlin.Unit> {
    override fun accept(t: kotlin.Unit) {
        // Posts NONE so the presenter leaves any earlier load state.
        presenter.state.postValue(ChannelLoadState.NONE)
    }

}
