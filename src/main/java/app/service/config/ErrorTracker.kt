package app.service.config

import android.util.Log

/**
 * Where the app reports the errors it recovers from.
 */
class ErrorTracker {

    fun log(error: Throwable) {
        Log.e("ErrorTracker", error.message, error)
    }

    fun report(error: Throwable) = log(error)
}
