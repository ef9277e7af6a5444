/*
 * Models the JSON body of a refused backend call. Every field is nullable and defaults to null, so
 * a body that lacks any of them still reads. ErrorStatus lists the statuses that body can name.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The body of a refused call.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ErrorResponse(
        val errorStatus: ErrorStatus? = null,
        val requestUri: String? = null,
        val timestamp: Long? = null,
        val message: String? = null,
        val httpStatusReasonPhrase: String? = null
)

/**
 * Only these four statuses are declared for errorStatus.
 */
enum class ErrorStatus {
    BAD_REQUEST,
    UNAUTHORIZED,
    FORBIDDEN,
    NOT_FOUND
}
