package app.data.local.settings

import app.storage.SharedPrefsStorage

/**
 * The signed-in user.
 */
class UserSession(private val storage: SharedPrefsStorage) {

    fun userId() = storage.userId
}
