package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * What an item of the timeline holds beside its text, loaded when the item is first shown.
 */
@Keep
data class TimelineData(val eventData: EventData?, val linkUrl: String?)

@Keep
data class EventData(
    val title: String?,
    val startDate: String?,
    val endDate: String?,
    val allDay: Boolean,
    val location: String?,
    val images: EventImages?
)

@Keep
data class EventImages(val cover: String?)
