/*
 * Drives the timeline detail screens under Robolectric against a Backend filled by seedTimeline,
 * and calls the event date formatters directly. The two screen tests sign in before building an
 * activity, then read views only inside await. The backend answers on other threads, so the main
 * looper has to run until the item has loaded and bound. Item ids and positions in the asserts
 * follow the seed order: p-1 first, then p-2, which shares the event.
 */
package app.timeline.details

import android.content.Intent
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.timeline.di.TimelineRepository
import android.widget.Button
import android.widget.TextView
import app.format.DateFormatter
import app.timeline.EventDurationFormatter
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.io.persistence.AnalyticsEventDao
import com.quaranix.mymerkur.engage.android.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppTest
import testing.await
import testing.seedTimeline
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TimelineDetailsTest : AppTest() {

    @Test
    fun aPostSharingAnEventShowsTheEventAndIsLiked() {
        backend.seedTimeline()
        signIn()
        // p-2 is the seeded post that shares an event, so the activity hosts the shared-event
        // fragment instead of a plain post view.
        val activity = Robolectric.buildActivity(
            TimelineDetailsActivity::class.java,
            Intent().putExtra(TimelineDetailsActivity.EXTRA_TIMELINE_ITEM_ID, "p-2")
        ).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

        // Waiting on the event title is enough, because the asserts below read fields that are
        // bound with the same item.
        await { text(R.id.eventTitle) == "Summer party" }
        assertEquals(TimelineDetailsSharedEventFragment::class.java, activity.supportFragmentManager.fragments.single().javaClass)
        assertEquals("Come along", text(R.id.timelineItemText))
        assertEquals("Join us", text(R.id.timelineItemShareTextEvent))
        // The duration shows only clock times because the seeded event has allDay false and starts
        // and ends on the same day.
        assertEquals("3", text(R.id.eventDay))
        assertEquals("18:00 – 23:00", text(R.id.eventDuration))
        assertEquals("Roof", text(R.id.eventLocation))
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.stickyHeaderEvent).visibility)
        val dao = GlobalContext.get().get<AnalyticsEventDao>()
        // Opening the item stores an analytics event for p-2; getAll suspends, so runBlocking
        // wraps it inside the polled condition.
        await { runBlocking { dao.getAll() }.any { it.entityId == "p-2" && it.entityType == "timeline_item" } }

        activity.findViewById<Button>(R.id.timelineDetailsLike).performClick()
        await { text(R.id.timelineDetailsLike) == "Liked (1)" }
        // backend.timeline[1] is p-2, the second seeded post, and the like is stored under the
        // signed-in user u-1.
        assertEquals(setOf("u-1"), backend.timeline[1].likes)
    }

    @Test
    fun thePagerShowsTheTimelineFromTheGivenItem() {
        backend.seedTimeline()
        signIn()
        val timeline = GlobalContext.get().get<TimelineRepository>()
        // The timeline is loaded into the DAO before the pager starts, so the pager has both
        // seeded items to page through.
        runBlocking { timeline.load("", "") }
        await { timeline.timelineDao.items.value!!.size == 2 }

        val pager = Robolectric.buildActivity(
            TimelineDetailsPagerActivity::class.java,
            Intent().putExtra(TimelineDetailsPagerActivity.EXTRA_TIMELINE_ITEM_ID, "p-2")
        ).setup().get()
        await { pager.findViewById<TextView>(R.id.eventTitle)?.text?.toString() == "Summer party" }
        val pages = pager.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewPager2
        // p-2 is the second of the two stored items, so the pager opens at index 1 of 2.
        assertEquals(1, pages.currentItem)
        assertEquals(2, pages.adapter!!.itemCount)
    }

    @Test
    fun eventDatesAreFormattedByDayOrByTime() {
        val start = "2026-12-17T10:00:00"
        assertEquals("Dec", DateFormatter.formatMonth(start, Locale.ENGLISH))
        assertNull(DateFormatter.formatDay("soon", Locale.ENGLISH))
        // With allDay true, a start and end on different days give a day and month range, and an
        // equal start and end collapse to a single day.
        assertEquals("17 Dec – 18 Dec", EventDurationFormatter.format(start, "2026-12-18T10:00:00", Locale.ENGLISH, true))
        assertEquals("17 Dec", EventDurationFormatter.format(start, start, Locale.ENGLISH, true))
        // With allDay false and no end only the start time is shown, and with neither start nor
        // end the result is empty.
        assertEquals("10:00", EventDurationFormatter.format(start, "", Locale.ENGLISH, false))
        assertFalse(EventDurationFormatter.format("", "", Locale.ENGLISH, false).isNotEmpty())
    }
}
