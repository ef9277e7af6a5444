/*
 * Checks that sending recorded visits posts only the counted entity types and then deletes those.
 * It also checks that a refused call leaves every visit stored.
 */
package app.analytics.send

import app.data.analytics.AnalyticsTracker
import com.quaranix.messenger.android.io.persistence.AnalyticsEventDao
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class SendVisitedEntitiesTest : AppTest() {

    private val koin = GlobalContext.get()
    private val tracker: AnalyticsTracker = koin.get()
    private val dao: AnalyticsEventDao = koin.get()

    /**
     * Signs in before each test, so the send call has a session.
     */
    init {
        signIn()
    }

    /**
     * Records three visits; the "file" type is not one of the counted types.
     */
    private fun visit() = runBlocking {
        tracker.trackEntityVisited("news", "n-1")
        tracker.trackEntityVisited("file", "f-1")
        tracker.trackEntityVisited("timeline_item", "t-1")
    }

    @Test
    fun trackedVisitsReachTheServerAndAreThenDeleted() {
        visit()
        runBlocking { koin.get<SendVisitedEntities>().send() }

        // Only the news and timeline_item visits are sent, in the order recorded. The file visit
        // stays stored.
        assertEquals(listOf("n-1", "t-1"), backend.visits.map { (it["payload"] as Map<*, *>)["entityId"] })
        assertEquals(listOf("f-1"), runBlocking { dao.getAll() }.map { it.entityId })
    }

    @Test
    fun aRefusedCallKeepsTheVisits() {
        visit()
        // With its sessions cleared, the backend refuses the call.
        backend.sessions.clear()
        runBlocking { koin.get<SendVisitedEntities>().send() }

        assertEquals(0, backend.visits.size)
        // All three visits remain, including the two counted ones.
        assertEquals(3, runBlocking { dao.getAll() }.size)
    }
}
