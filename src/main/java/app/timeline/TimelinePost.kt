package app.timeline

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.receive.User
import com.quaranix.messenger.android.io.persistence.data.TimelineData

/**
 * An item of the timeline: a post, or an event or link that was shared (type "post", "event",
 * "link"). A post may share another item.
 */
@Keep
data class TimelinePost(
    val id: String,
    val type: String,
    val author: User?,
    val text: String?,
    val created: Long,
    val likeCount: Int = 0,
    val likedBySender: Boolean = false,
    val isReported: Boolean = false,
    val timelineData: TimelineData? = null,
    val relevantShare: Share? = null,
    val shared: TimelinePost? = null
)

/**
 * How an item was shared with the user: the sharer's text, whether the user has seen it, and until
 * when it stays on top.
 */
@Keep
data class Share(val data: ShareData?, val unread: Boolean, val stickyExpiry: Long?)

@Keep
data class ShareData(val text: String?)
