package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.feature.home.TermsStatus
import java.io.Serializable

@Keep
data class NewsItemData(val id: String, val title: String, val text: String) : Serializable

@Keep
data class User(val id: String, val displayName: String, val avatarUrl: String?) {
    companion object {
        val EMPTY = User("", "", null)
    }
}

@Keep
data class Maintenance(val active: Boolean, val message: String?)

/**
 * The state of the home screen: badges, terms and maintenance.
 */
@Keep
data class HomeResponse(
    val unreadFeeds: Int,
    val unreadChannels: Long,
    val newColleagues: Int,
    val termsStatus: TermsStatus,
    val maintenance: Maintenance
)

@Keep
data class NotificationsResponse(val unseen: Boolean)

@Keep
data class Channel(val id: String, val name: String, val unreadCount: Int)
