/*
 * Runs StompSessionImpl over a real WebSocket against a StompServer served by MockWebServer on a
 * free local port. The first session subscribes, receives only the messages for its topic and
 * disconnects. Its connection status stream must show OPENED and then CLOSED. A second session on
 * the same server receives a broker error, which its status stream reports as ERROR carrying the
 * message, followed by CLOSED.
 */
package app.stomp.session

import app.stomp.model.StompConnectionStatus.ConnectionState.CLOSED
import app.stomp.model.StompConnectionStatus.ConnectionState.ERROR
import app.stomp.model.StompConnectionStatus.ConnectionState.OPENED
import backend.StompServer
import java.net.InetAddress
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Test

class StompSessionImplTest {

    @Test
    fun talksStompToTheStandInBroker() {
        val broker = StompServer()
        MockWebServer().use { server ->
            server.dispatcher = object : Dispatcher() {
                // Every HTTP request is answered with the broker's upgrade response, so each
                // session's connection reaches the same broker.
                override fun dispatch(request: RecordedRequest) = broker.upgrade()
            }
            // Port 0 lets the system pick a free port, which is read back through server.port.
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            fun session() = StompSessionImpl("ws://127.0.0.1:${server.port}/stomp", mapOf("login" to "me"), OkHttpClient())

            val session = session()
            // Both observers are attached right after creation, so no status or message is missed.
            val status = session.connectionStatus.test()
            val messages = session.messages.test()
            // The session subscribes only after OPENED has arrived.
            status.awaitCount(1)
            session.subscribe("/topic/a").blockingAwait()
            // the SUBSCRIBE frame is on its way; send until the broker has it
            while (broker.send("/topic/a", "one") == 0) Thread.sleep(10)
            // This message goes to another topic; receiving exactly one then two, in order, shows
            // it was filtered out.
            broker.send("/topic/b", "other")
            broker.send("/topic/a", "two")
            messages.awaitCount(2).assertValues("one", "two")
            session.disconnect().blockingAwait()
            // Disconnecting adds CLOSED after OPENED.
            assertEquals(listOf(OPENED, CLOSED), status.awaitCount(2).values().map { it.state })

            // A new session; its observer waits for OPENED before the broker sends the error.
            val failing = session().connectionStatus.test().awaitCount(1)
            broker.sendError("boom")
            val statuses = failing.awaitCount(3).values()
            assertEquals(listOf(OPENED, ERROR, CLOSED), statuses.map { it.state })
            // The ERROR status carries the broker's message.
            assertEquals("boom", statuses[1].error.message)
        }
    }
}
