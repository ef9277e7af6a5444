/*
 * Models what the home screen and its lists receive: news entries, users, maintenance state, badge
 * counts, the landing page and channels. User implements Parcelable by hand so it can travel in
 * intents between screens. writeToParcel and CREATOR must write and read its three fields in the
 * same order.
 */
package com.quaranix.messenger.android.io.model.receive

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quaranix.messenger.android.feature.home.TermsStatus
import java.io.Serializable

@Keep
data class NewsItemData(val id: String, val title: String, val text: String) : Serializable

@Keep
data class User(val id: String, val displayName: String, val avatarUrl: String?) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes id, displayName, then avatarUrl. createFromParcel reads them back in exactly this
     * order, so reordering either side would swap the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(displayName)
        parcel.writeString(avatarUrl)
    }

    companion object {
        /**
         * Empty id and name and no avatar: the value shown where no user is known yet.
         */
        val EMPTY = User("", "", null)

        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            // id and displayName were written non-null, so the !! holds for any parcel that
            // writeToParcel made. avatarUrl may come back null.
            override fun createFromParcel(parcel: Parcel) = User(parcel.readString()!!, parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<User>(size)
        }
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

/**
 * The page the user's homepage widgets stand on.
 */
@Keep
data class LandingPage(val id: String)

@Keep
data class Channel(val id: String, val name: String, val unreadCount: Int)

/**
 * A group channel with its members, as the backend saved it.
 */
@Keep
data class ChannelResponse(val id: String, val name: String, val memberIds: List<String>)
