/*
 * RxJava mapping function that ignores its input and asks the presenter's repository to fetch one
 * channel's contacts.
 */
package app.contacts.group.di

import io.reactivex.functions.Function

class ChannelContactsLoader<T, R>(
        private val presenter: ChannelContactsPresenter,
        private val groupName: String,
        private val channelId: String,
        private val contacts: List<*>)
    : Function<T, R> {
    /**
     * The repository result is cast to R without a check, so callers must choose an R that matches
     * what fetchChannelContacts returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T) = presenter.repository.fetchChannelContacts(groupName, channelId, contacts) as R
}
