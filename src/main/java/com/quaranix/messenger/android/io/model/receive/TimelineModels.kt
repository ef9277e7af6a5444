package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.timeline.TimelinePost

@Keep
data class LikeCountResponse(val likeCount: Int, val likedBySender: Boolean)

/**
 * The backend's answer to a report: the item as it now stands.
 */
@Keep
data class ReportResponse(val timelineItem: TimelinePost?)
