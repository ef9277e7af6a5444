/*
 * Runs the home screen's channels tab against the test backend. The user sees only the channels
 * they are a member of, Design before general. They filter the list by a search query, open a
 * channel as an ACTION_VIEW intent, and reach channel creation through a button that sits above
 * the bottom bar.
 */
package app.channellist.di

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.quaranix.messenger.android.feature.channel.CreateChannelActivity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.mymerkur.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import testing.await

@RunWith(RobolectricTestRunner::class)
class ChannelsFragmentTest : AppTest() {

    @Test
    fun theChannelsTabListsTheUsersChannelsSearchesAndOpensThem() {
        // Gives the user permission to create channels.
        user.permissions = setOf("CREATE_CHANNEL")
        // Turns on the ACCESS_CHANNELS feature flag.
        backend.featureFlags += "ACCESS_CHANNELS"
        // c-3 has only u-2 as a member, so the signed-in u-1 should not see it. Design carries two
        // unread messages.
        backend.channels += listOf(
            Backend.Channel("c-1", "general", setOf("u-1")),
            Backend.Channel("c-2", "Design", setOf("u-1"), unread = 2),
            Backend.Channel("c-3", "Board", setOf("u-2"))
        )
        signIn()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.homeBottomNavigationChannels
        val list = activity.findViewById<RecyclerView>(R.id.channelList)
        // Reads the title of each row that is laid out.
        fun names() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString() }

        // Waits until both the adapter and the layout hold the two channels.
        await { list.adapter!!.itemCount == 2 && list.childCount == 2 }
        assertEquals(listOf("Design", "general"), names())
        // The unread count of Design shows in the row's second line.
        assertEquals("2 unread", list.getChildAt(0).findViewById<TextView>(android.R.id.text2).text.toString())

        // The upper-case query still finds "general", so the filter ignores case.
        activity.findViewById<SearchView>(R.id.channelSearch).setQuery("GEN", false)
        await { list.childCount == 1 }
        assertEquals(listOf("general"), names())
        list.getChildAt(0).performClick()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // Opening a channel starts a view intent to the channel's address, with the user id and a
        // secret.
        await { application.peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertTrue(application.nextStartedActivity.dataString!!.startsWith("$url/channels/c-1?userId=u-1&secret="))

        val createChannel = activity.findViewById<FloatingActionButton>(R.id.floatActionButton)
        // Waits until the button shows, then checks that the bottom bar does not cover it.
        await { createChannel.isShown }
        assertTrue(createChannel.bottom <= activity.findViewById<android.view.View>(R.id.bottomNavigation).top)
        createChannel.performClick()
        // The button opens channel creation.
        assertEquals(CreateChannelActivity::class.java.name, application.nextStartedActivity.component!!.className)
    }
}
