package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

/**
 * One visit of an entity, as the analytics endpoint takes it.
 */
@Keep
data class SendRequest(val payload: Payload) {

    @Keep
    data class Payload(val entityType: String, val entityId: String, val visitedAt: Long)
}
