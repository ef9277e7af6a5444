/*
 * Rx error consumer that passes every throwable to the presenter's apiConfig error handler.
 */
package app.contacts.group.di

import io.reactivex.functions.Consumer

class ErrorConsumer(private val presenter: ChannelContactsPresenter) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        presenter.apiConfig.handleError(t)
    }

}
