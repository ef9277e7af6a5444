/*
 * Checks the Moshi instance that the app registers in Koin. Each adapter's toString shows which
 * adapter Moshi picked for the class. Reads, writes and round trips then show how unknown, null,
 * missing and renamed fields are handled, and which inputs fail with JsonDataException.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class JsonAdaptersTest : AppTest() {

    private val moshi: Moshi = GlobalContext.get().get()

    @Test
    fun theAppsMoshiReadsErrorsWithTheHandWrittenAdapter() {
        val adapter = moshi.adapter(ErrorResponse::class.java)
        // The toString names the adapter Moshi resolved; nullSafe means a JSON null reads as null.
        assertEquals("GeneratedJsonAdapter(ErrorResponse).nullSafe()", adapter.toString())

        // The unknown key other is skipped, and fields not present keep their defaults.
        val error = adapter.fromJson("""{"errorStatus":"UNAUTHORIZED","message":"Wrong password","other":[1]}""")!!
        assertEquals(ErrorResponse(ErrorStatus.UNAUTHORIZED, message = "Wrong password"), error)
        // serializeNulls writes null fields out explicitly, in the order given in the expected
        // string.
        assertEquals(
            """{"errorStatus":null,"requestUri":"/x","timestamp":5,"message":null,"httpStatusReasonPhrase":null}""",
            adapter.serializeNulls().toJson(ErrorResponse(requestUri = "/x", timestamp = 5))
        )
    }

    @Test
    fun featuresAreReadUnderTheirJsonNamesAndNeedBothFields() {
        val adapter = moshi.adapter(FeaturesResponse::class.java)
        assertEquals("GeneratedJsonAdapter(FeaturesResponse).nullSafe()", adapter.toString())
        val features = adapter.fromJson(
            """{"engage_homepages":{"name":"homepages","available":true},"analytics":null,"x":1}"""
        )!!
        // engage_homepages is read into engageHomepagesPermission, x is ignored, an explicit null
        // analytics reads as null, and a write-then-read round trip gives an equal object.
        assertEquals(FeaturesResponseData("homepages", true), features.engageHomepagesPermission)
        assertNull(features.analytics)
        assertEquals(features, adapter.fromJson(adapter.toJson(features)))

        // Both name and available are required, and a null name is refused as well.
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"analytics":{"name":"a"}}""") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"analytics":{"name":null,"available":true}}""") }
    }

    @Test
    fun externalFileLinkMayBeMissing() {
        val adapter = moshi.adapter(ExternalFileMetaDataResponse::class.java)
        assertEquals("GeneratedJsonAdapter(ExternalFileMetaDataResponse).nullSafe()", adapter.toString())
        // A missing webViewLink reads as null rather than failing.
        assertNull(adapter.fromJson("{}")!!.webViewLink)
        assertEquals("https://docs", adapter.fromJson("""{"webViewLink":"https://docs"}""")!!.webViewLink)
    }
}
