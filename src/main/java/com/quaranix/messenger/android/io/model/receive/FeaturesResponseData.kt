/*
 * Holds one feature's required name and availability flag.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FeaturesResponseData(
        val name: String,
        val available: Boolean
)
