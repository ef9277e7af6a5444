/*
 * Converts FeaturesResponse to and from a JSON object with six optional keys. Each key holds a
 * nested FeaturesResponseData. fromJson matches keys by their index in options, decodes every
 * value with one shared nested adapter and skips unknown keys. It passes the six results to the
 * constructor in declaration order. toJson writes the same six names in the same order, using the
 * JSON spellings rather than the property names.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeaturesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FeaturesResponse>() {
    /**
     * The index of each name here is the branch number in fromJson. Reordering this list without
     * changing the branches would assign values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("analytics", "engage_homepages",
            "voice_messaging", "delete_message", "engage-widget-layout-view",
            "engage-show-widget-layout")

    /**
     * All six keys reuse this one adapter, because they share a type. The "analytics" argument
     * only labels it.
     */
    private val nullableFeaturesResponseDataAdapter: JsonAdapter<FeaturesResponseData?> =
            moshi.adapter(FeaturesResponseData::class.java, emptySet(), "analytics")

    override fun fromJson(reader: JsonReader): FeaturesResponse {
        var analytics: FeaturesResponseData? = null
        var engageHomepagesPermission: FeaturesResponseData? = null
        var voiceMessaging: FeaturesResponseData? = null
        var deleteMessage: FeaturesResponseData? = null
        var widgetLayoutView: FeaturesResponseData? = null
        var showWidgetLayout: FeaturesResponseData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A nested object that lacks "name" or "available" still throws, from the nested
            // adapter, even though the outer property is nullable.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An absent key, or a key set to JSON null, leaves the property null. If a key
                // repeats, the last value wins.
                0 -> analytics = nullableFeaturesResponseDataAdapter.fromJson(reader)
                1 -> engageHomepagesPermission = nullableFeaturesResponseDataAdapter.fromJson(reader)
                2 -> voiceMessaging = nullableFeaturesResponseDataAdapter.fromJson(reader)
                3 -> deleteMessage = nullableFeaturesResponseDataAdapter.fromJson(reader)
                4 -> widgetLayoutView = nullableFeaturesResponseDataAdapter.fromJson(reader)
                5 -> showWidgetLayout = nullableFeaturesResponseDataAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The arguments are positional, so their order must match the constructor's parameter
        // order.
        return FeaturesResponse(
                analytics,
                engageHomepagesPermission,
                voiceMessaging,
                deleteMessage,
                widgetLayoutView,
                showWidgetLayout
        )
    }

    /**
     * A null value throws. Null nested entries pass to the nullable adapter under their JSON
     * names.
     */
    override fun toJson(writer: JsonWriter, value: FeaturesResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("analytics")
        nullableFeaturesResponseDataAdapter.toJson(writer, value.analytics)

        writer.name("engage_homepages")
        nullableFeaturesResponseDataAdapter.toJson(writer, value.engageHomepagesPermission)

        writer.name("voice_messaging")
        nullableFeaturesResponseDataAdapter.toJson(writer, value.voiceMessaging)

        writer.name("delete_message")
        nullableFeaturesResponseDataAdapter.toJson(writer, value.deleteMessage)

        writer.name("engage-widget-layout-view")
        nullableFeaturesResponseDataAdapter.toJson(writer, value.widgetLayoutView)

        writer.name("engage-show-widget-layout")
        nullableFeaturesResponseDataAdapter.toJson(writer, value.showWidgetLayout)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FeaturesResponse)"
    }
}
