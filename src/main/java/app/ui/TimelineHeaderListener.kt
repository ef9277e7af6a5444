/*
 * Receives taps on a timeline item's author.
 */
package app.ui

import com.quaranix.messenger.android.io.model.receive.User

interface TimelineHeaderListener {
    fun onAuthorClicked(author: User)
}
