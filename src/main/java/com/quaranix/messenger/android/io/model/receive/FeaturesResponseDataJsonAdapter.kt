/*
 * Converts FeaturesResponseData to and from a JSON object where both "name" and "available" are
 * required. fromJson collects values into nullable locals, so it can tell an absent key from a
 * present one. It throws if either key carries JSON null or if either key is missing when the
 * object ends. toJson writes both fields in fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeaturesResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<FeaturesResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "available")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * This adapter is for the primitive boolean type, so it yields a non-null Boolean or fails.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "available")

    override fun fromJson(reader: JsonReader): FeaturesResponseData {
        var name: String? = null
        var available: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null such as {"name": null} throws unexpectedNull here, before
                    // the object has finished parsing.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
                        "available", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws missingProperty. For example,
        // {"name":"x"} fails on available.
        return FeaturesResponseData(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                available = available ?: throw Util.missingProperty("available", "available", reader)
        )
    }

    /**
     * A null value throws, so callers that write nullable values must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: FeaturesResponseData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("available")
        booleanAdapter.toJson(writer, value.available)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FeaturesResponseData)"
    }
}
