/*
 * Converts ExternalFileMetaDataResponse to and from a JSON object with the single optional key
 * "webViewLink". fromJson keeps the value found for that key and skips every other key. It passes
 * the value to the constructor directly, with no default mask, so a missing key yields null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExternalFileMetaDataResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ExternalFileMetaDataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("webViewLink")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "webViewLink")

    override fun fromJson(reader: JsonReader): ExternalFileMetaDataResponse {
        var webViewLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If the key repeats, the last value wins. If it never appears, webViewLink stays
                // null.
                0 -> webViewLink = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ExternalFileMetaDataResponse(
                webViewLink
        )
    }

    /**
     * A null value throws. A null webViewLink is handed to the nullable adapter under its name.
     */
    override fun toJson(writer: JsonWriter, value: ExternalFileMetaDataResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("webViewLink")
        nullableStringAdapter.toJson(writer, value.webViewLink)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ExternalFileMetaDataResponse)"
    }
}
