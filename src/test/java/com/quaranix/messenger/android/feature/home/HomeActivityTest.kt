/*
 * Exercises HomeActivity's bottom-navigation tabs, badges, dialogs, avatar, contact search, tab
 * extras, deep links and notification opening against the test Backend. The init block adds two
 * users and four feature flags before any test runs. Tests that need fewer flags remove them
 * before calling launch, because launch signs in and then builds the activity. launch also waits
 * until the home view model has stopped loading, so each test starts from a loaded screen. shown
 * tells whether exactly one visible fragment of a given class is on screen.
 */
package com.quaranix.messenger.android.feature.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaranix.messenger.android.feature.home.channels.ChannelListFragment
import com.quaranix.messenger.android.feature.home.contacts.ContactsFragment
import com.quaranix.messenger.android.feature.home.feeds.FeedsContainerFragment
import com.quaranix.messenger.android.feature.home.more.MenuNavigationsFragment
import com.quaranix.messenger.android.feature.home.notifications.NotificationsFragment
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.messenger.android.io.model.receive.NewsItemData
import com.quaranix.messenger.android.io.persistence.AnalyticsEventDao
import com.quaranix.mymerkur.engage.android.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testing.AppTest
import testing.await

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : AppTest() {

    /**
     * The application's shadow records the activities the screen starts, which the tests read with
     * peek and next.
     */
    private val application = shadowOf(RuntimeEnvironment.getApplication())

    init {
        backend.users += Backend.User("u-2", "bob", "pw", "Bob Stone")
        backend.users += Backend.User("u-3", "cy", "pw", "Cy Ames")
        backend.featureFlags += listOf("ACCESS_NEWS", "ACCESS_CHANNELS", "ACCESS_COLLEAGUES", "ACCESS_NOTIFICATIONS")
    }

    private fun launch(intent: Intent? = null): ActivityController<HomeActivity> {
        signIn()
        val controller = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        // The wait is for loading to be false rather than non-null, so the fetches started by
        // setup have finished.
        await { controller.get().homeViewModel.loading.value == false }
        return controller
    }

    private val HomeActivity.bottomNavigation get() = findViewById<BottomNavigationView>(R.id.bottomNavigation)

    /**
     * Fragments of other tabs may stay added but hidden, so only non-hidden ones are compared, and
     * the result is true only if exactly one remains and it has type T.
     */
    private inline fun <reified T> HomeActivity.shown() =
        supportFragmentManager.fragments.filter { !it.isHidden }.map { it.javaClass } == listOf(T::class.java)

    @Test
    fun tabsShowTheirFragmentsAndBackReturnsToTheFeedsBeforeLeaving() {
        val activity = launch().get()
        assertEquals(R.id.homeBottomNavigationFeeds, activity.bottomNavigation.selectedItemId)
        assertTrue(activity.shown<FeedsContainerFragment>())

        val tabs = mapOf(
            R.id.homeBottomNavigationChannels to ChannelListFragment::class.java,
            R.id.homeBottomNavigationColleagues to ContactsFragment::class.java,
            R.id.homeBottomNavigationNotifications to NotificationsFragment::class.java,
            R.id.homeBottomNavigationMore to MenuNavigationsFragment::class.java
        )
        // mapOf keeps insertion order, so the tabs are selected as channels, colleagues,
        // notifications, then more, and each wait requires that tab's fragment to be the only
        // visible one.
        for ((tab, fragment) in tabs) {
            activity.bottomNavigation.selectedItemId = tab
            await { activity.supportFragmentManager.fragments.filter { !it.isHidden }.map { it.javaClass } == listOf(fragment) }
        }

        // From the last tab, back first returns to feeds and checks its menu item; a second back
        // on feeds finishes the activity.
        activity.onBackPressed()
        await { activity.shown<FeedsContainerFragment>() }
        assertTrue(activity.bottomNavigation.menu.findItem(R.id.homeBottomNavigationFeeds).isChecked)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theFirstTabFollowsTheEnabledFlags() {
        // Without ACCESS_NEWS and ACCESS_CHANNELS, the feeds item is hidden and colleagues is the
        // first selected tab.
        backend.featureFlags -= "ACCESS_NEWS"
        backend.featureFlags -= "ACCESS_CHANNELS"
        val activity = launch().get()

        assertEquals(R.id.homeBottomNavigationColleagues, activity.bottomNavigation.selectedItemId)
        assertFalse(activity.bottomNavigation.menu.findItem(R.id.homeBottomNavigationFeeds).isVisible)
        // back on a tab that is not the default one goes to the default (channels) tab
        activity.onBackPressed()
        await { activity.shown<ChannelListFragment>() }
    }

    @Test
    fun badgesShowUnreadCountsAndGoAtZero() {
        // Badge sources are set on the backend before launch; the channels badge comes from the
        // two channels' unread counts.
        backend.unreadFeeds = 3
        backend.newColleagues = 2
        backend.unseenNotifications = true
        backend.channels += listOf(Backend.Channel("c-1", "Team", setOf("u-1"), unread = 1), Backend.Channel("c-2", "Other", setOf("u-2"), unread = 5))
        val activity = launch().get()
        // Only the notifications badge is awaited; the feeds and channels badges are expected to
        // be present by then.
        await { activity.bottomNavigation.getBadge(R.id.homeBottomNavigationNotifications) != null }

        assertNotNull(activity.bottomNavigation.getBadge(R.id.homeBottomNavigationFeeds))
        assertNotNull(activity.bottomNavigation.getBadge(R.id.homeBottomNavigationChannels))
        // The feeds badge is drawn in the app's red colour.
        assertEquals(activity.getColor(R.color.red), activity.bottomNavigation.getBadge(R.id.homeBottomNavigationFeeds)!!.backgroundColor)

        activity.bottomNavigation.selectedItemId = R.id.homeBottomNavigationColleagues
        // Selecting colleagues removes its badge and sets the backend's newColleagues count back
        // to 0.
        await { activity.bottomNavigation.getBadge(R.id.homeBottomNavigationColleagues) == null }
        assertEquals(0, backend.newColleagues)
    }

    @Test
    fun pendingTermsOpenTheTermsScreenAndMaintenanceShowsItsMessage() {
        // Both conditions are set before launch: the terms screen is started and the maintenance
        // text is shown in an AlertDialog over home.
        user.termsAccepted = false
        backend.maintenance = "Back at noon"
        launch()

        assertEquals(AcceptTermsActivity::class.java.name, application.nextStartedActivity.component!!.className)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Back at noon", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun theAvatarShowsAndOpensTheProfileOnlyWithManageUser() {
        val controller = launch()
        // Without MANAGE_USER the toolbar avatar stays hidden.
        await { !controller.get().findViewById<View>(R.id.home_fragment_toolbar_avatar).isVisible }

        user.permissions = setOf("MANAGE_USER")
        // After MANAGE_USER is granted, the test signs in again and recreates the activity; the
        // avatar then shows the initials of the user's display name.
        signIn()
        val activity = controller.recreate().get()
        await { activity.findViewById<TextView>(R.id.avatar_view_initials_text).text.toString() == "AL" }
        activity.findViewById<View>(R.id.home_fragment_toolbar_avatar).performClick()
        await { application.peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        // The profile opens as an ACTION_VIEW of the server URL for u-1, with userId and a secret
        // query parameter appended.
        assertTrue(application.nextStartedActivity.dataString!!.startsWith("$url/profile/u-1?userId=u-1&secret="))
    }

    @Test
    fun theColleaguesAreSearchedByName() {
        val activity = launch().get()
        activity.bottomNavigation.selectedItemId = R.id.homeBottomNavigationColleagues
        val contacts = activity.supportFragmentManager.findFragmentByTag("tag_contacts_fragment") as ContactsFragment
        val list = contacts.requireView().findViewById<RecyclerView>(R.id.contacts_fragment_recycler_view)
        fun names() = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

        await { names() == listOf("Bob Stone", "Cy Ames") }
        // The search is matched without regard to case: "CY" keeps only the one matching contact.
        contacts.contactsViewModel.search("CY")
        await { names() == listOf("Cy Ames") }
    }

    @Test
    fun aTabIsSelectedByIntentOnlyWhenVisible() {
        backend.featureFlags -= "ACCESS_CHANNELS"
        val controller = launch()
        val activity = controller.get()

        // With ACCESS_CHANNELS off, index 1 leaves feeds selected, while index 2 selects
        // colleagues.
        controller.newIntent(Intent().putExtra("key_tab_to_select", 1))
        assertEquals(R.id.homeBottomNavigationFeeds, activity.bottomNavigation.selectedItemId)
        controller.newIntent(Intent().putExtra("key_tab_to_select", 2))
        assertEquals(R.id.homeBottomNavigationColleagues, activity.bottomNavigation.selectedItemId)
    }

    @Test
    fun aDeepLinkOpensOnceNotAgainOnTheNextHomeStart() {
        // The deep link opens as ACTION_VIEW with userId and secret appended; a second launch
        // without it must not request another magic link, so exactly one is stored.
        launch(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("$url/pages/a")))
        await { application.nextStartedActivity?.dataString?.startsWith("$url/pages/a?userId=u-1&secret=") == true }
        launch()
        assertEquals(1, backend.magicLinks.size)
    }

    @Test
    fun aNotificationOpensItsNewsItemAfterResume() {
        val news = NewsItemData("n-9", "Canteen", "Open late today")
        // The notification intent carries the news item; home shows it in the feeds container and
        // hides the bottom navigation.
        val activity = launch(Intent().putExtra("fromNotification", true).putExtra("newsItem", news)).get()
        val feeds = activity.supportFragmentManager.findFragmentByTag("tag_feeds_container_fragment")!!.requireView()

        assertTrue(feeds.findViewById<View>(R.id.feeds_container_news).isVisible)
        assertEquals("Canteen", feeds.findViewById<TextView>(R.id.feeds_container_news_title).text)
        assertFalse(activity.bottomNavigation.isVisible)
        // the visit is recorded, and sent when the home screen's sending comes after it
        val dao = GlobalContext.get().get<AnalyticsEventDao>()
        // The visit counts whether it is still queued in the DAO or has already been sent to the
        // backend.
        await {
            runBlocking { dao.getAll() }.any { it.entityId == "n-9" } ||
                backend.visits.any { (it["payload"] as Map<*, *>)["entityId"] == "n-9" }
        }

        // Back closes the news view and brings the navigation back instead of leaving the
        // activity.
        activity.onBackPressed()
        assertFalse(feeds.findViewById<View>(R.id.feeds_container_news).isVisible)
        assertTrue(activity.bottomNavigation.isVisible)
    }
}
