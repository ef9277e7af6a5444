package app.contacts

import com.quaranix.messenger.android.repository.UserRepository

/**
 * The users, under the name the timeline knows them by.
 */
typealias ContactRepository = UserRepository
