/*
 * Groups six nullable feature entries. The @Json names map the properties to JSON keys, including
 * hyphenated keys that cannot be Kotlin identifiers.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FeaturesResponse(
        val analytics: FeaturesResponseData?,
        @Json(name = "engage_homepages") val engageHomepagesPermission: FeaturesResponseData?,
        @Json(name = "voice_messaging") val voiceMessaging: FeaturesResponseData?,
        @Json(name = "delete_message") val deleteMessage: FeaturesResponseData?,
        @Json(name = "engage-widget-layout-view") val widgetLayoutView: FeaturesResponseData?,
        @Json(name = "engage-show-widget-layout") val showWidgetLayout: FeaturesResponseData?
)
