/*
 * Rx consumer that resets the presenter's load state to NONE on each emission.
 */
package app.contacts.group.di

import io.reactivex.functions.Consumer

class ResetStateConsumer(private val presenter: ChannelContactsPresenter) : Consumer<Unit> {
    override fun accept(t: Unit) {
        presenter.state.postValue(ChannelLoadState.NONE)
    }

}
