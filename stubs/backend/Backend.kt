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

/**
 * Answers HTTP requests on a local MockWebServer: start() installs a dispatcher that sends each
 * request through answer() and returns the address, so it must run before the app uses the URL,
 * and shutdown() stops the server. answer() records each route, then looks up the user by the
 * Bearer token issued at login. The providers, login and analytics-visit routes need no session.
 * Every other route gives 401 without one, and 403 while the user must change the password, except
 * the password change itself. Answers are built from the shared lists and volatile fields, which
 * tests seed and read from their own thread while the server answers on its threads. Each body is
 * JSON from Moshi, and errors carry errorStatus, message and timestamp.
 */
class Backend {

    class User(
        val id: String,
        val userName: String,
        var password: String,
        val displayName: String,
        var permissions: Set<String> = emptySet(),
        var passwordChangeRequired: Boolean = false,
        var termsAccepted: Boolean = true
    )

    val users = CopyOnWriteArrayList<User>()

    class Channel(val id: String, val name: String, val members: Set<String>, var unread: Int = 0)

    val channels = CopyOnWriteArrayList<Channel>()

    /**
     * An item of the timeline: a post, event or link, with what it shares and the text of the share;
     * data is what the item holds beside its text.
     */
    class Post(
        val id: String,
        val type: String,
        val authorId: String,
        val text: String?,
        val data: Map<String, Any?> = emptyMap(),
        val shared: Post? = null,
        val shareText: String? = null,
        val unread: Boolean = false,
        val stickyExpiry: Long? = null
    ) {
        val created = System.currentTimeMillis()
        val likes: MutableSet<String> = ConcurrentHashMap.newKeySet()
        @Volatile var reported = false
    }

    val timeline = CopyOnWriteArrayList<Post>()

    /**
     * A homepage widget of a page: its settings and content entries as the app reads them ("kind"
     * names the settings' class).
     */
    class Widget(
        val id: String,
        val pageId: String,
        val type: String,
        val title: String?,
        val settings: Map<String, Any?>? = null,
        val content: List<Map<String, Any?>>? = null
    )

    val widgets = CopyOnWriteArrayList<Widget>()
    @Volatile var landingPage = "home"

    /** A file in its folder, with its author and the user who sent it. */
    class File(val id: String, val folderId: String, val name: String, val contentType: String, val authorId: String, val senderId: String) {
        val modified = System.currentTimeMillis()
    }

    val files = CopyOnWriteArrayList<File>()

    /** The requests taken, as method and path. */
    val requests = CopyOnWriteArrayList<String>()

    /** The tenant's single sign-on providers, as name to slug. */
    val providers = CopyOnWriteArrayList<Pair<String, String>>()

    @Volatile var version = "28.1.0"
    val featureFlags: MutableSet<String> = ConcurrentHashMap.newKeySet()
    @Volatile var engageEnabled = true
    @Volatile var engageNewsEnabled = true
    @Volatile var homepagesAvailable = false

    /** What the home screen's badges count beside the channels' unread counts. */
    @Volatile var unreadFeeds = 0
    @Volatile var newColleagues = 0
    @Volatile var unseenNotifications = false

    /** The maintenance message; none while null. */
    @Volatile var maintenance: String? = null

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

    /** Signs the user in, giving the session's token. */
    private fun createSession(user: User) = UUID.randomUUID().toString().also { sessions[it] = user }

    private fun answer(request: RecordedRequest): MockResponse {
        val user = request.getHeader("Authorization")?.removePrefix("Bearer ")?.let { sessions[it] }
        val route = "${request.method} ${request.requestUrl!!.encodedPath}".also { requests += it }
        val path = route.split('/')
        return when {
            route == "GET /api/auth/providers" -> ok(providers.map { mapOf("name" to it.first, "slug" to it.second) })
            route == "POST /api/auth/login" -> {
                val login = json.fromJson(request.body.readUtf8()) as Map<*, *>
                users.find { it.userName == login["userName"] && it.password == login["password"] }?.let {
                    ok(mapOf("userId" to it.id, "token" to createSession(it), "passwordChangeRequired" to it.passwordChangeRequired))
                } ?: error(401, "UNAUTHORIZED", "Wrong user name or password")
            }
            route == "POST /api/analytics/visited" ->
                if (request.getHeader("Authorization") in analyticsTokens) {
                    @Suppress("UNCHECKED_CAST")
                    visits.addAll(json.fromJson(request.body.readUtf8()) as List<Map<String, Any?>>)
                    MockResponse()
                } else {
                    error(401, "UNAUTHORIZED", "Unknown analytics token")
                }
            user == null -> error(401, "UNAUTHORIZED", "Not signed in")
            route == "PUT /api/users/me/password" -> {
                val change = json.fromJson(request.body.readUtf8()) as Map<*, *>
                if (change["oldPassword"] != user.password) {
                    error(400, "BAD_REQUEST", "Wrong password")
                } else {
                    user.password = change["newPassword"] as String
                    user.passwordChangeRequired = false
                    MockResponse()
                }
            }
            user.passwordChangeRequired -> error(403, "FORBIDDEN", "The password is to be changed")
            route == "GET /api/users/me/session" -> ok(
                mapOf(
                    "userId" to user.id, "backendVersion" to version, "featureFlags" to featureFlags,
                    "permissions" to user.permissions, "engageEnabled" to engageEnabled,
                    "engageNewsEnabled" to engageNewsEnabled, "engageAccessGranted" to engageEnabled
                )
            )
            route == "GET /api/features" -> ok(mapOf("engage_homepages" to mapOf("name" to "engage_homepages", "available" to homepagesAvailable)))
            route == "GET /api/home" -> ok(
                mapOf(
                    "unreadFeeds" to unreadFeeds, "unreadChannels" to channels.filter { user.id in it.members }.sumOf { it.unread.toLong() }, "newColleagues" to newColleagues,
                    "termsStatus" to if (user.termsAccepted) "ACCEPTED" else "PENDING",
                    "maintenance" to mapOf("active" to (maintenance != null), "message" to maintenance)
                )
            )
            route == "POST /api/users/me/terms" -> MockResponse().also { user.termsAccepted = true }
            route == "GET /api/notifications/unseen" -> ok(mapOf("unseen" to unseenNotifications))
            route == "GET /api/colleagues" -> {
                val query = request.requestUrl!!.queryParameter("query").orEmpty()
                ok(users.filter { it != user && it.displayName.contains(query, ignoreCase = true) }.map(::toJson))
            }
            route == "POST /api/channels" -> {
                val save = json.fromJson(request.body.readUtf8()) as Map<*, *>
                val members = (save["memberIds"] as List<*>).map { it as String }.toSet() + user.id
                val channel = Channel((save["id"] as String).ifEmpty { "c-${channels.size + 1}" }, save["name"] as String, members)
                channels.removeIf { it.id == channel.id }
                channels += channel
                ok(mapOf("id" to channel.id, "name" to channel.name, "memberIds" to channel.members))
            }
            route == "GET /api/users/${user.id}/channels" -> ok(
                channels.filter { user.id in it.members }.map { mapOf("id" to it.id, "name" to it.name, "unreadCount" to it.unread) }
            )
            route == "GET /api/timeline" -> {
                val senderId = request.requestUrl!!.queryParameter("senderId").orEmpty()
                // the news ("news" items) are a timeline of their own
                val news = request.requestUrl!!.queryParameter("type") == "news"
                ok(timeline.filter { (it.type == "news") == news && (senderId.isEmpty() || it.authorId == senderId) }.map { toJson(it, user, false) })
            }
            route.startsWith("GET /api/timeline/items/") || route.startsWith("POST /api/timeline/items/") -> {
                val path = route.substringAfter("/api/timeline/items/").split('/')
                val post = (timeline + timeline.mapNotNull { it.shared }).find { it.id == path[0] }
                when {
                    post == null -> error(404, "NOT_FOUND", "No such item")
                    path.size == 1 -> ok(toJson(post, user, true))
                    path[1] == "like" -> {
                        if (request.requestUrl!!.queryParameter("liked") == "true") post.likes += user.id else post.likes -= user.id
                        ok(mapOf("likeCount" to post.likes.size, "likedBySender" to (user.id in post.likes)))
                    }
                    else -> ok(mapOf("timelineItem" to toJson(post.apply { reported = true }, user, true)))
                }
            }
            route == "POST /api/colleagues/seen" -> MockResponse().also { newColleagues = 0 }
            route.startsWith("GET /api/users/") && !route.startsWith("GET /api/users/me/") ->
                users.find { it.id == route.substringAfterLast('/') }?.let { ok(toJson(it)) } ?: error(404, "NOT_FOUND", "No such user")
            route == "GET /api/landing-page" -> ok(mapOf("id" to landingPage))
            route.matches(Regex("GET /api/pages/.*/widgets")) -> ok(widgets.filter { it.pageId == path[3] }.map {
                mapOf("id" to it.id, "pageId" to it.pageId, "type" to it.type, "title" to it.title, "settings" to it.settings)
            })
            route.startsWith("GET /api/widgets/") -> widgets.find { it.id == path[3] }?.content?.let { content ->
                ok(content.map { it + ("widgetId" to path[3]) })
            } ?: error(404, "NOT_FOUND", "No content for this widget")
            route.startsWith("GET /api/files/") -> files.find { it.id == path[3] }?.let { file ->
                if (path.size > 4) users.find { it.id == file.senderId }?.let { ok(toJson(it)) } ?: error(404, "NOT_FOUND", "No such sender")
                else ok(mapOf("file" to mapOf(
                    "id" to file.id, "parentId" to file.folderId, "displayName" to file.name, "contentType" to file.contentType,
                    "modified" to file.modified, "authorName" to users.find { it.id == file.authorId }?.displayName
                )))
            } ?: error(404, "NOT_FOUND", "No such file")
            route == "GET /api/users/me/magic-link" ->
                ok(mapOf("token" to UUID.randomUUID().toString().also { magicLinks[it] = user }))
            route == "GET /api/analytics/token" ->
                ok(mapOf("token" to UUID.randomUUID().toString().also { analyticsTokens += it }))
            else -> error(404, "NOT_FOUND", "No such endpoint: $route")
        }
    }

    private fun toJson(post: Post, user: User, withData: Boolean): Map<String, Any?> = mapOf(
        "id" to post.id, "type" to post.type, "text" to post.text, "created" to post.created,
        "author" to users.find { it.id == post.authorId }?.let(::toJson),
        "likeCount" to post.likes.size, "likedBySender" to (user.id in post.likes), "isReported" to post.reported,
        "timelineData" to if (withData) post.data else null,
        "relevantShare" to post.shareText?.let { mapOf("data" to mapOf("text" to it), "unread" to post.unread, "stickyExpiry" to post.stickyExpiry) },
        "shared" to post.shared?.let { toJson(it, user, true) }
    )

    private fun toJson(user: User) = mapOf("id" to user.id, "displayName" to user.displayName)

    private fun ok(body: Any?) = MockResponse().setBody(json.toJson(body))

    private fun error(code: Int, status: String, message: String) = MockResponse().setResponseCode(code).setBody(
        json.toJson(mapOf("errorStatus" to status, "message" to message, "timestamp" to System.currentTimeMillis()))
    )
}
