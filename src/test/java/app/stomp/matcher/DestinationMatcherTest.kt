/*
 * Checks that DestinationMatcher compares a frame's destination with the value of the header named
 * destination in the subscription headers.
 */
package app.stomp.matcher

import app.stomp.StompFrame
import app.stomp.model.StompHeader
import app.stomp.model.StompHeaders
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DestinationMatcherTest {

    @Test
    fun aMissingDestinationHeaderNeverMatches() {
        val frame = StompFrame.parse("MESSAGE\ndestination:/topic/a\n\n\u0000")
        // A header named id with the same value does not count, so there is nothing to match.
        assertFalse(DestinationMatcher().matches(frame, StompHeaders(listOf(StompHeader("id", "/topic/a")))))
        assertTrue(DestinationMatcher().matches(frame, StompHeaders(listOf(StompHeader("destination", "/topic/a")))))
    }
}
