/*
 * Checks StompFrame.parse and encode on two raw frames, covering a header value that itself
 * contains colons, a body with a blank line ending at the NUL terminator, CRLF line endings and an
 * empty body.
 */
package app.stomp

import org.junit.Assert.assertEquals
import org.junit.Test

class StompFrameTest {

    @Test
    fun headerValuesKeepTheirColons() {
        // Only the first colon splits a header, so the port stays in the url value; the body keeps
        // its inner blank line and stops at NUL, dropping the trailing newline.
        val frame = StompFrame.parse("MESSAGE\ndestination:/topic/a\nurl:http://host:8080/x\n\nhi\n\nthere\u0000\n")
        assertEquals("/topic/a", frame.destination)
        assertEquals("http://host:8080/x", frame.headers.getHeader("url"))
        assertEquals("hi\n\nthere", frame.body)
    }

    @Test
    fun emptyBody() {
        val frame = StompFrame.parse("CONNECTED\r\nversion:1.2\r\n\r\n\u0000")
        assertEquals("", frame.body)
        // Parsing accepts CRLF, but encoding writes LF only, followed by the blank line and the
        // NUL.
        assertEquals("CONNECTED\nversion:1.2\n\n\u0000", frame.encode())
    }
}
