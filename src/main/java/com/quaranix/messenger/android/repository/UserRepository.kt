/*
 * Loads a user from the backend as LiveData that shows an empty user first and then the fetched
 * one.
 */
package com.quaranix.messenger.android.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.User
import java.io.IOException

class UserRepository(private val api: CoyoApiInterface) {

    /**
     * The user as the backend knows them; EMPTY while unknown.
     */
    fun observeUser(userId: String): LiveData<User> = liveData {
        // Emitted first, so observers have a value while the call runs.
        emit(User.EMPTY)
        try {
            // A response without a body emits nothing more, so EMPTY stays.
            api.getUser(userId).body()?.let { emit(it) }
        } catch (e: IOException) {
            // stays EMPTY
        }
    }

    /**
     * Contacts are looked up as users, by the same id.
     */
    fun observeContact(contactId: String) = observeUser(contactId)
}
