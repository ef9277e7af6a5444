/*
 * Turns stored visits into analytics send requests, one per visit, in the same order.
 */
package com.quaranix.messenger.android.mapper.analytics

import com.quaranix.messenger.android.io.model.send.SendRequest
import com.quaranix.messenger.android.io.persistence.data.AnalyticsEvent

fun List<AnalyticsEvent>.toSendRequests() = map {
    SendRequest(SendRequest.Payload(it.entityType, it.entityId, it.visitedAt))
}
