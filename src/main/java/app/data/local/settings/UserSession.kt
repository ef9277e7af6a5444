package app.data.local.settings

import app.storage.SharedPrefsStorage

/**
 * The signed-in user.
 */
class UserSession(private val storage: SharedPrefsStorage) {

    fun userId() = storage.userId

    fun currentUserId() = userId()

    fun permissions() = storage.getPermissions()

    /**
     * Signed in once the app knows who the user is, after the session was loaded.
     */
    fun isSignedIn() = storage.userId.isNotEmpty()
}
