/*
 * Stand-in for the tenant's backend, which can't be had here: a small HTTP server on this machine
 * (okhttp's MockWebServer with a Dispatcher) serving only the endpoints the app calls. Every answer
 * is computed from the request and from in-memory state that a run or test seeds.
 */
package backend

import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Backend {

    class User(val id: String, val userName: String, var password: String, val displayName: String)

    val users = CopyOnWriteArrayList<User>()

    /** Session tokens issued at sign-in, to their user. */
    val sessions = ConcurrentHashMap<String, User>()

    /** Magic link secrets issued, to their user. */
    val magicLinks = ConcurrentHashMap<String, User>()

    /** Tokens issued for the analytics endpoint. */
    val analyticsTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The visits the analytics endpoint took, as sent. */
    val visits = CopyOnWriteArrayList<Map<String, Any?>>()

    private val server = MockWebServer()
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    /**
     * Starts on 127.0.0.1 and gives the address the app is to sign in to.
     */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return "http://127.0.0.1:${server.port}"
    }

    fun shutdown() = server.shutdown()

    /** Signs the user in as the sign-in endpoint does, and gives the session's token. */
    fun createSession(user: User) = UUID.randomUUID().toString().also { sessions[it] = user }

    private fun answer(request: RecordedRequest): MockResponse {
        val user = request.getHeader("Authorization")?.removePrefix("Bearer ")?.let { sessions[it] }
        val route = "${request.method} ${request.requestUrl!!.encodedPath}"
        return when {
            route == "POST /api/analytics/visited" ->
                if (request.getHeader("Authorization") in analyticsTokens) {
                    @Suppress("UNCHECKED_CAST")
                    visits.addAll(json.fromJson(request.body.readUtf8()) as List<Map<String, Any?>>)
                    MockResponse()
                } else {
                    error(401, "UNAUTHORIZED", "Unknown analytics token")
                }
            user == null -> error(401, "UNAUTHORIZED", "Not signed in")
            route == "GET /api/users/me/magic-link" ->
                ok(mapOf("token" to UUID.randomUUID().toString().also { magicLinks[it] = user }))
            route == "GET /api/analytics/token" ->
                ok(mapOf("token" to UUID.randomUUID().toString().also { analyticsTokens += it }))
            else -> error(404, "NOT_FOUND", "No such endpoint: $route")
        }
    }

    private fun ok(body: Any?) = MockResponse().setBody(json.toJson(body))

    private fun error(code: Int, status: String, message: String) = MockResponse().setResponseCode(code).setBody(
        json.toJson(mapOf("errorStatus" to status, "message" to message, "timestamp" to System.currentTimeMillis()))
    )
}
