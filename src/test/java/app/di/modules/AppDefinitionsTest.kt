/*
 * Checks the app's dependency definitions end to end under Robolectric. A repository, two named
 * executors, a Moshi adapter and the connectivity monitor are resolved from the global Koin
 * container. Then a signed-in HomeActivity is driven through its feeds tab. The backend fixture
 * inherited from AppTest is seeded before signIn, so the first feed load already sees the news
 * flag and both posts. A second test resolves the Markwon editor and checks which characters its
 * emphasis span covers.
 */
package app.di.modules

import android.net.ConnectivityManager
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.send.ChatRepository
import app.network.ConnectivityMonitor
import backend.Backend
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.feeds.FeedsContainerFragment
import com.quaranix.messenger.android.io.model.receive.WebSocketPreviewStatusResponse
import com.quaranix.mymerkur.engage.android.R
import com.squareup.moshi.JsonAdapter
import io.noties.markwon.core.spans.EmphasisSpan
import io.noties.markwon.editor.MarkwonEditor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import testing.await
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class AppDefinitionsTest : AppTest() {

    /**
     * GlobalContext.get() throws unless a Koin container is already started, so this field relies
     * on the AppTest base having started one before the initialiser runs.
     */
    private val koin = GlobalContext.get()

    @Test
    fun theDefinitionsResolveAndWithoutPersonalTimelineTheFeedsTabListsLikesAndOpensTheNews() {
        assertNotNull(koin.get<ChatRepository>())
        // Both qualifiers are looked up as Any and then checked with is, so this holds only if
        // each named definition yields some Executor, whatever its concrete class.
        assertTrue(listOf("MemoryDatabaseQueryExecutor", "MemoryDatabaseTransactionExecutor").all { koin.get<Any>(named(it)) is Executor })
        // The two JSON fields map by name onto the response's two constructor values, so equality
        // shows the adapter reads both.
        val status = koin.get<JsonAdapter<WebSocketPreviewStatusResponse>>().fromJson("""{"fileId":"f-1","status":"READY"}""")
        assertEquals(WebSocketPreviewStatusResponse("f-1", "READY"), status)
        val connectivity = koin.get<ConnectivityMonitor>()
        // The same monitor instance is checked again at the end, after the network is removed.
        assertTrue(connectivity.isOnline())

        // The flag, the author and the posts are all in place before signIn and the activity
        // launch, so the first load sees them.
        backend.featureFlags += "ACCESS_NEWS"
        backend.users += Backend.User("u-2", "bob", "pw", "Bob Stone")
        // Only the second post has type news, and the list below is expected to hold exactly one
        // row, so the plain post must not be listed.
        backend.timeline += listOf(Backend.Post("p-1", "post", "u-2", "Hello"), Backend.Post("n-1", "news", "u-2", "Canteen\nOpen late today"))
        signIn()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val feeds = activity.supportFragmentManager.findFragmentByTag("tag_feeds_container_fragment") as FeedsContainerFragment
        val list = feeds.feedsFragment.requireView() as RecyclerView
        // The row is fetched afresh on each call because the list may rebind or replace its child
        // views after the like.
        fun row() = list.getChildAt(0) as ViewGroup
        await { list.childCount == 1 }
        assertEquals("Canteen\nOpen late today", (row().getChildAt(0) as TextView).text.toString())
        row().getChildAt(1).performClick()
        await { (row().getChildAt(1) as Button).text == "Liked (1)" }
        // Index 1 is the news post; the like is recorded on the backend fixture under the
        // signed-in user's id u-1.
        assertEquals(setOf("u-1"), backend.timeline[1].likes)
        // Tapping the row opens the news, and the title view shows only the first line of the post
        // text.
        row().performClick()
        assertEquals("Canteen", activity.findViewById<TextView>(R.id.feeds_container_news_title).text.toString())

        // Clearing the active network through the Robolectric shadow makes the same monitor report
        // offline on its next check.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertFalse(connectivity.isOnline())
    }

    @Test
    fun theEditorKeepsTheEmphasisTypedBetweenStars() {
        val text = SpannableStringBuilder("a *b* c")
        // Processing adds spans to the builder in place, so the builder itself is what gets
        // inspected.
        koin.get<MarkwonEditor>().process(text)

        // single() fails if the editor made no EmphasisSpan or more than one; the span runs from
        // index 2 to 5 and so covers the stars as well as b.
        val span = text.getSpans(0, text.length, EmphasisSpan::class.java).single()
        assertEquals("*b*", text.substring(text.getSpanStart(span), text.getSpanEnd(span)))
    }
}
