/*
 * Callable that sets the presenter's load state to LOADING each time it is called.
 */
package app.contacts.group.di

import java.util.concurrent.Callable

class PresenterLoadingTask(private val presenter: ChannelContactsPresenter) : Callable<Unit> {
    override fun call() {
        presenter.state.postValue(ChannelLoadState.LOADING)
    }

}
