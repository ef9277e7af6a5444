/*
 * Converts an ErrorResponse to and from a JSON object with five optional keys. fromJson matches
 * each key by its index in options and decodes it with a shared nullable adapter. It also records
 * in mask0 which keys were present, then builds the object through Kotlin's synthetic defaults
 * constructor, so absent keys take the class's declared defaults. That constructor is looked up by
 * reflection once and cached in constructorRef. toJson always writes all five names in the same
 * fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>() {
    /**
     * The order of these names fixes the indices that selectName returns, and the when branches in
     * fromJson depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorStatus", "requestUri",
            "timestamp", "message", "httpStatusReasonPhrase")

    private val nullableErrorStatusAdapter: JsonAdapter<ErrorStatus?> =
            moshi.adapter(ErrorStatus::class.java, emptySet(), "errorStatus")

    /**
     * One nullable String adapter serves requestUri, message and httpStatusReasonPhrase.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "requestUri")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "timestamp")

    @Volatile
    private var constructorRef: Constructor<ErrorResponse>? = null

    override fun fromJson(reader: JsonReader): ErrorResponse {
        var errorStatus: ErrorStatus? = null
        var requestUri: String? = null
        var timestamp: Long? = null
        var message: String? = null
        var httpStatusReasonPhrase: String? = null
        // Each bit i set to 1 tells the synthetic constructor to use parameter i's declared
        // default. Starting from -1 sets every bit, and each matched key clears its own bit. For
        // example, if only "timestamp" arrives, -1 and 0xfffffffb is ...11111011. Bit 2 is then
        // clear, so timestamp is taken as read, and the other four fall back to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with both their names and values, so extra fields
                    // don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    errorStatus = nullableErrorStatusAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // overrides the default, while an absent key keeps it.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    requestUri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    timestamp = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    httpStatusReasonPhrase = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        var localConstructor: Constructor<ErrorResponse>? = this.constructorRef
        // The lookup happens only while the cache is empty. Two threads may both perform it, but
        // each stores an equal constructor.
        if (localConstructor == null) {
            // The parameter list must match the synthetic constructor: the five properties, then
            // an int mask, then the marker.
            localConstructor = ErrorResponse::class.java.getDeclaredConstructor(
                    ErrorStatus::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
            )
            this.constructorRef = localConstructor
        }
        // The trailing null fills the DefaultConstructorMarker slot, which exists only to keep
        // this signature apart from the public constructors.
        return localConstructor!!.newInstance(
                errorStatus,
                requestUri,
                timestamp,
                message,
                httpStatusReasonPhrase,
                mask0,
                null
        )
    }

    /**
     * A null value throws instead of writing JSON null. Callers that need nulls must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ErrorResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("errorStatus")
        nullableErrorStatusAdapter.toJson(writer, value.errorStatus)

        writer.name("requestUri")
        nullableStringAdapter.toJson(writer, value.requestUri)

        writer.name("timestamp")
        nullableLongAdapter.toJson(writer, value.timestamp)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)

        writer.name("httpStatusReasonPhrase")
        nullableStringAdapter.toJson(writer, value.httpStatusReasonPhrase)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ErrorResponse)"
    }
}
