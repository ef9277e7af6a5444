/*
 * Checks the home feed's timeline list end to end. A timeline permission and four feature flags
 * are set on the backend before signing in and building HomeActivity. The list should then show a
 * prompt row followed by the two seeded posts. Liking and reporting a row must change that post on
 * the backend, and tapping a row must start the detail pager at that post. Row positions are one
 * ahead of backend indexes because the prompt row comes first.
 */
package app.timeline.di

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.timeline.details.TimelineDetailsPagerActivity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.io.persistence.TimelineDao
import com.quaranix.mymerkur.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import testing.await
import testing.seedTimeline

@RunWith(RobolectricTestRunner::class)
class TimelineFragmentTest : AppTest() {

    @Test
    fun theFeedShowsTheTimelineAndTheUserLikesReportsAndOpensItsPosts() {
        user.permissions = setOf("CREATE_TIMELINE_ITEM")
        backend.featureFlags += listOf("ACCESS_NEWS", "ACCESS_PERSONAL_TIMELINE", "ENGAGE_TIMELINE_ENABLED", "ACCESS_NOTIFICATIONS")
        backend.seedTimeline()
        signIn()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The list is the single child fragment of the feeds container, which is found by its tag.
        val list = activity.supportFragmentManager.findFragmentByTag("tag_feeds_container_fragment")!!
            .childFragmentManager.fragments.single().requireView() as RecyclerView
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        fun <T : View> view(position: Int, id: Int) = row(position).findViewById<T>(id)

        // the items' data loads once they show
        val dao = GlobalContext.get().get<TimelineDao>()
        // Three children are the prompt row plus p-1 and p-2; the positions used below rely on
        // that order.
        await { list.childCount == 3 && dao.items.value!!.all { it.timelineData != null } }
        assertEquals("What is new, Ada Lovelace?", (row(0) as TextView).text.toString())
        assertEquals("Bob Stone", view<TextView>(1, R.id.authorName).text.toString())
        assertEquals("Summer party", view<TextView>(2, R.id.shared).text.toString())
        assertTrue(view<View>(2, R.id.unread).isShown)

        view<Button>(1, R.id.likeButton).performClick()
        await { view<Button>(1, R.id.likeButton).text == "Liked (1)" }
        // Row 1 shows p-1, which is backend.timeline[0], and the like is recorded for u-1.
        assertEquals(setOf("u-1"), backend.timeline[0].likes)

        view<Button>(2, R.id.reportButton).performClick()
        await { view<View>(2, R.id.reported).isShown }
        // Row 2 shows p-2, so its report lands on backend.timeline[1].
        assertTrue(backend.timeline[1].reported)

        row(1).performClick()
        // A tap starts the pager activity with the tapped post's id as its start item.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TimelineDetailsPagerActivity::class.java.name, opened.component!!.className)
        assertEquals("p-1", opened.getStringExtra(TimelineDetailsPagerActivity.EXTRA_TIMELINE_ITEM_ID))
    }
}
