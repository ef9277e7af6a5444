/*
 * Hosts the home screen, where each bottom-navigation tab is a fragment added once to a single
 * container and switched by hiding and showing rather than replacing. onCreate finds or adds every
 * tab fragment by tag, makes the first enabled tab (feeds, channels, contacts, notifications,
 * otherwise the menu) the visible one, and then wires the bottom bar listeners and the view model
 * observers for tab visibility, badges, loading, terms, maintenance, deep links and the toolbar
 * avatar. activeFragment is the shared state that tracks the visible tab: creation sets it, the
 * commit callback in switchFragment updates it, and state restore reassigns it, while the toolbar
 * title, back handling and tab switching all read it. Intent extras for a news item or a tab index
 * are handled in onNewIntent and handleNotificationIntent, which store a pendingAction that
 * onResume runs once and then clears.
 */
package com.quaranix.messenger.android.feature.home

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.forEach
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.core.android.ui.base.BaseActivity
import com.quaranix.messenger.android.common.ui.resolveDrawableAttr
import com.quaranix.messenger.android.ext.doAfterLayout
import com.quaranix.messenger.android.ext.setScrollingEnabled
import com.quaranix.messenger.android.ext.slideUp
import app.features.BackendFeatures
import com.quaranix.messenger.android.feature.BaseFragment
import com.quaranix.messenger.android.feature.home.channels.ChannelListFragment
import app.channellist.di.ChannelsFragment
import com.quaranix.messenger.android.feature.home.contacts.ContactsFragment
import com.quaranix.messenger.android.feature.home.feeds.BadgeUpdater
import com.quaranix.messenger.android.feature.home.feeds.FeedsContainerFragment
import com.quaranix.messenger.android.feature.home.more.MenuNavigationsFragment
import com.quaranix.messenger.android.feature.home.notifications.NotificationsFragment
import com.quaranix.messenger.android.feature.news.NewsReadTracker
import com.quaranix.messenger.android.io.model.NewsItem
import com.quaranix.messenger.android.io.model.receive.NewsItemData
import com.quaranix.messenger.android.io.model.receive.User
import com.quaranix.messenger.android.maintenance.ui.MaintenanceDialog
import com.quaranix.messenger.android.service.avatar.AvatarLoader
import com.quaranix.messenger.android.util.getColorCompat
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import com.quaranix.mymerkur.engage.android.R
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.activity_home.*
import kotlinx.android.synthetic.main.fragment_contacts.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

class HomeActivity : BaseActivity(), BadgeUpdater, HomeScreenHost {

    /**
     * Koin resolves these dependencies lazily, on first access rather than at construction.
     */
    private val avatarLoader: AvatarLoader by inject()
    val homeViewModel: HomeViewModel by viewModel()
    private val backendFeatures: BackendFeatures by inject()
    private val newsReadTracker: NewsReadTracker by inject()
    private val maintenanceDialog: MaintenanceDialog by inject()
    /**
     * Created in onCreate before the loading observer is registered, because that observer shows
     * and dismisses it.
     */
    private lateinit var dialog: CoyoLoadingDialog

    /**
     * Cached once and used for every tag lookup and fragment transaction in this activity.
     */
    private val fragmentManager = supportFragmentManager
    /**
     * Work deferred until the activity is resumed; each assignment replaces the previous one, so
     * only the latest intent's action runs.
     */
    private var pendingAction: Runnable? = null

    // Fragments for bottom bar
    private var feedsFragment: FeedsContainerFragment? = null
    /**
     * Declared nullable, so callers reach these tabs through safe calls; onCreate assigns them
     * together with the other tabs.
     */
    private var channelsFragment: ChannelsFragment? = null
    private lateinit var contactsFragment: ContactsFragment
    private lateinit var notificationsFragment: NotificationsFragment
    private lateinit var menuNavigationsFragment: MenuNavigationsFragment

    /**
     * The tab fragment currently shown. It must be assigned before updateToolbarTitleVisibility,
     * switchFragment or onBackPressed read it.
     */
    private lateinit var activeFragment: BaseFragment

    /**
     * Builds the tab fragments, decides the initial tab and registers every listener and observer;
     * a fresh start ends by selecting the initial tab in the bottom bar.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeViewModel.analytics.trackScreen("coyo_engage_screen_home")
        dialog = CoyoLoadingDialog(this, WeakReference(this))
        setContentView(R.layout.activity_home)
        setSupportActionBar(home_fragment_toolbar)
        supportActionBar?.title = null
        // The first enabled feature wins: for example, with feeds disabled and channels enabled
        // this is TAG_CHANNELS_FRAGMENT, and with nothing enabled it is the menu tag.
        val initialTabId = when {
            homeViewModel.feedsEnabled -> TAG_FEEDS_CONTAINER_FRAGMENT
            homeViewModel.channelsEnabled -> TAG_CHANNELS_FRAGMENT
            homeViewModel.contactsEnabled -> TAG_CONTACTS_FRAGMENT
            homeViewModel.notificationsEnabled -> TAG_NOTIFICATIONS_FRAGMENT
            else -> TAG_MENU_NAVIGATIONS_FRAGMENT
        }

        // Find or create fragments
        menuNavigationsFragment =
            (fragmentManager.findFragmentByTag(TAG_MENU_NAVIGATIONS_FRAGMENT)
                ?: MenuNavigationsFragment().also {
                    // The menu fragment is always added hidden with an empty commit callback, so
                    // it never becomes active during creation; a fresh start reaches it through
                    // the bottom bar selection at the end of onCreate.
                    addFragment(it, TAG_MENU_NAVIGATIONS_FRAGMENT, true, Runnable {})
                }) as MenuNavigationsFragment

        // After recreation the fragment manager restores fragments under their tags, so the lookup
        // returns the existing instance and nothing is added a second time; the cast relies on
        // each tag holding the expected type.
        contactsFragment = (fragmentManager.findFragmentByTag(TAG_CONTACTS_FRAGMENT)
            ?: ContactsFragment().also {
                showFragmentForTag(it, initialTabId, TAG_CONTACTS_FRAGMENT)
            }) as ContactsFragment

        notificationsFragment =
            (fragmentManager.findFragmentByTag(TAG_NOTIFICATIONS_FRAGMENT)
                ?: NotificationsFragment().also {
                    showFragmentForTag(it, initialTabId, TAG_NOTIFICATIONS_FRAGMENT)
                }) as NotificationsFragment

        channelsFragment = (fragmentManager.findFragmentByTag(TAG_CHANNELS_FRAGMENT)
            ?: ChannelListFragment().also {
                showFragmentForTag(it, initialTabId, TAG_CHANNELS_FRAGMENT)
            }) as ChannelsFragment

        feedsFragment = (fragmentManager.findFragmentByTag(TAG_FEEDS_CONTAINER_FRAGMENT)
            ?: FeedsContainerFragment().also {
                showFragmentForTag(it, initialTabId, TAG_FEEDS_CONTAINER_FRAGMENT)
            }) as FeedsContainerFragment

        // Assigned here synchronously because the commit callbacks set by showFragmentForTag run
        // later, while updateToolbarTitleVisibility below reads this field at once. The menu tag
        // falls into the else branch, and the later selection of the More item switches away from
        // contacts.
        activeFragment = when (initialTabId) {
            TAG_FEEDS_CONTAINER_FRAGMENT -> feedsFragment as BaseFragment
            TAG_CHANNELS_FRAGMENT -> channelsFragment as BaseFragment
            TAG_NOTIFICATIONS_FRAGMENT -> notificationsFragment
            else -> contactsFragment
        }

        bottomNavigation.apply {
            // Tab bar symbols: Color checked and unchecked
            itemIconTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(
                    ContextCompat.getColor(this@HomeActivity, R.color.tabbar_item_checked_color),
                    ContextCompat.getColor(this@HomeActivity, R.color.tabbar_item_color)
                )
            )

            //behavior when selected tab is tapped
            setOnNavigationItemReselectedListener {
                // A reselected tab is forwarded only when its fragment already has a view, so a
                // callback never reaches a fragment whose view has not been created.
                when (it.itemId) {
                    R.id.homeBottomNavigationChannels -> {
                        val fragment = channelsFragment
                        if (fragment != null && fragment.view != null) {
                            fragment.onTabReselected()
                        }
                    }
                    R.id.homeBottomNavigationColleagues -> {
                        if (contactsFragment.view != null) {
                            contactsFragment.onTabReselected()
                        }
                    }
                    R.id.homeBottomNavigationFeeds -> {
                        val fragment = feedsFragment
                        if (fragment != null && fragment.view != null) {
                            // The feeds container does not handle reselection itself; it forwards
                            // it to its inner feeds fragment.
                            fragment.feedsFragment.onTabReselected()
                        }
                    }
                    R.id.homeBottomNavigationNotifications -> {
                        refreshNotificationsTab()
                    }
                }
            }
            //behavior when tabs are tapped
            setOnNavigationItemSelectedListener {
                // Returning true marks the item as selected and false rejects it; the channels and
                // feeds branches return true even when their fragment is null.
                when (it.itemId) {
                    R.id.homeBottomNavigationChannels -> {
                        channelsFragment?.let { fragment -> switchFragment(fragment) }
                        true
                    }
                    R.id.homeBottomNavigationColleagues -> {
                        switchFragment(contactsFragment)
                        // Called after the switch has been queued, each time the colleagues tab is
                        // selected.
                        homeViewModel.launchColleagues()
                        true
                    }
                    R.id.homeBottomNavigationFeeds -> {
                        feedsFragment?.let { fragment -> switchFragment(fragment) }
                        true
                    }
                    R.id.homeBottomNavigationMore -> {
                        switchFragment(menuNavigationsFragment)
                        true
                    }
                    R.id.homeBottomNavigationNotifications -> {
                        switchFragment(notificationsFragment)
                        // The notifications list is refreshed on selection only while the view
                        // model reports unseen notifications.
                        if (homeViewModel.unseenNotifications.value == true) {
                            refreshNotificationsTab()
                        }
                        true
                    }
                    else -> false
                }
            }
        }

        floatActionButton.apply {
            // The button starts out hidden but keeps its layout space, and a tap acts only while
            // the channels tab is selected.
            isInvisible = true
            setOnClickListener {
                if (bottomNavigation.selectedItemId == R.id.homeBottomNavigationChannels) {
                    navigator.startCreateChannelActivity()
                }
            }
        }

        // Each visibility observer shows or hides one bottom bar item; the badge observers below
        // also read these values to decide whether a badge may appear.
        homeViewModel.channelsTabVisible.observe(this, Observer { visible ->
            bottomNavigation.menu.findItem(R.id.homeBottomNavigationChannels).isVisible = visible
        })
        homeViewModel.notificationsTabVisible.observe(this, Observer { visible ->
            bottomNavigation.menu.findItem(R.id.homeBottomNavigationNotifications).isVisible = visible
            if (visible) {
                // Notifications are loaded whenever the tab becomes visible, so the badge can
                // reflect unseen items.
                homeViewModel.loadNotifications()
            }
        })
        homeViewModel.colleaguesTabVisible.observe(this, Observer { visible ->
            bottomNavigation.menu.findItem(R.id.homeBottomNavigationColleagues).isVisible = visible
        })
        homeViewModel.feedsTabVisible.observe(this, Observer { visible ->
            bottomNavigation.menu.findItem(R.id.homeBottomNavigationFeeds).isVisible = visible
            if (visible) {
                // A notification intent is handled once the feeds tab is known to be visible; the
                // resulting pendingAction runs on the next onResume.
                handleNotificationIntent(intent)
            }
        })
        // A null value is ignored, so neither show nor dismiss is called for it.
        homeViewModel.loading.observe(this, Observer { loading ->
            loading?.let {
                if (it) {
                    dialog.show()
                } else {
                    dialog.dismiss()
                }
            }
        })
        homeViewModel.termsStatus.observe(this, Observer { openTermsPrompt ->
            openTermsPrompt?.let {
                when (it) {
                    TermsStatus.ACCEPTED -> Unit
                    TermsStatus.PENDING -> navigator.startAcceptTermsActivity()
                }
            }
        })
        // Each deep link emitted by the repository is passed straight to the handler.
        homeViewModel.deepLinkRepository.deepLinks.observe(this,
            Observer { deepLink -> deepLinkHandler.handle(deepLink) })
        homeViewModel.maintenance.observe(this,
            Observer { maintenance ->
                homeViewModel.maintenanceMessage.removeObservers(this)
                if (maintenance?.active == true) {
                    homeViewModel.maintenanceMessage.observe(this,
                        Observer { message -> maintenanceDialog.show(message) })
                } else {
                    maintenanceDialog.dismiss()
                }
            })
        // Resolved once and shared by the four badge observers below.
        val red: Int = ContextCompat.getColor(this, R.color.red)
        val white: Int = ContextCompat.getColor(this, R.color.white)

        // Each badge observer sets only the badge colours, not a number. The badge is removed
        // whenever its condition fails, including while the related tab visibility is still null.
        homeViewModel.unreadFeedsCount.observe(this,
            Observer { num ->
                if (num > 0 && homeViewModel.feedsEnabled && homeViewModel.feedSettings.isBadgeEnabled()) {
                    bottomNavigation.getOrCreateBadge(R.id.homeBottomNavigationFeeds).let {
                        it.backgroundColor = red
                        it.badgeTextColor = white
                    }
                } else {
                    bottomNavigation.removeBadge(R.id.homeBottomNavigationFeeds)
                }
            })
        homeViewModel.unreadChannelsCount.observe(this,
            Observer { count ->
                if (count != 0L && homeViewModel.channelsTabVisible.value == true) {
                    bottomNavigation.getOrCreateBadge(R.id.homeBottomNavigationChannels).let {
                        it.backgroundColor = red
                        it.badgeTextColor = white
                    }
                } else {
                    bottomNavigation.removeBadge(R.id.homeBottomNavigationChannels)
                }
            })
        homeViewModel.newColleaguesCount.observe(this,
            Observer { num ->
                if (num > 0 && homeViewModel.colleaguesTabVisible.value == true) {
                    bottomNavigation.getOrCreateBadge(R.id.homeBottomNavigationColleagues).let {
                        it.backgroundColor = red
                        it.badgeTextColor = white
                    }
                } else {
                    bottomNavigation.removeBadge(R.id.homeBottomNavigationColleagues)
                }
            })
        homeViewModel.unseenNotifications.observe(this,
            Observer { unseenNotificationExists ->
                if (unseenNotificationExists && homeViewModel.notificationsTabVisible.value == true) {
                    bottomNavigation.getOrCreateBadge(R.id.homeBottomNavigationNotifications).let {
                        it.backgroundColor = red
                        it.badgeTextColor = white
                    }
                } else {
                    bottomNavigation.removeBadge(R.id.homeBottomNavigationNotifications)
                }
            })
        // The current user's record drives the toolbar avatar. User.EMPTY is skipped, and the
        // avatar is loaded and made clickable only when the session permissions contain
        // "MANAGE_USER"; otherwise it is hidden.
        homeViewModel.userRepository.observeUser(homeViewModel.session.currentUserId()).observe(this,
            Observer { displayUser ->
                displayUser?.let { currentUser ->
                    if (currentUser != User.EMPTY) {
                        home_fragment_toolbar_avatar?.run {
                            if (backendFeatures.session.permissions().contains("MANAGE_USER")) {
                                avatarLoader.loadAvatar(
                                    currentUser,
                                    findViewById<ImageView>(R.id.avatar_view_image),
                                    findViewById<TextView>(R.id.avatar_view_initials_text)
                                )
                                setOnClickListener { navigator.openUserProfile(currentUser) }
                                isClickable = true
                                isFocusable = true
                                // Gives the avatar the borderless selectable background from the
                                // theme, so touches show feedback.
                                ViewCompat.setBackground(
                                    this,
                                    resolveDrawableAttr(this@HomeActivity, R.attr.selectableItemBackgroundBorderless)
                                )
                            } else {
                                isVisible = false
                            }
                        }
                    }
                }
            })

        // Runs after activeFragment is set, so the title matches the initial tab.
        updateToolbarTitleVisibility()

        // Check the initial tab - no changes necessary if savedInstanceState is not null (this will lead to configuration changes etc)
        if (savedInstanceState == null) {
            // Setting the selected item fires the selection listener, which calls switchFragment.
            // After recreation this is skipped, because onRestoreInstanceState restores the
            // selection instead.
            bottomNavigation.selectedItemId = when (initialTabId) {
                TAG_CHANNELS_FRAGMENT -> R.id.homeBottomNavigationChannels
                TAG_NOTIFICATIONS_FRAGMENT -> R.id.homeBottomNavigationNotifications
                TAG_FEEDS_CONTAINER_FRAGMENT -> R.id.homeBottomNavigationFeeds
                TAG_CONTACTS_FRAGMENT -> R.id.homeBottomNavigationColleagues
                else -> R.id.homeBottomNavigationMore
            }
        }
    }

    /**
     * Shows the toolbar loading indicator and spins it around its centre, one full turn per 1000
     * ms and repeating without end, until a call with false hides it and clears the animation.
     */
    override fun setSyncing(syncing: Boolean) {
        home_fragment_toolbar_loading_indicator?.let { indicator ->
            indicator.isVisible = syncing
            if (syncing) {
                val animation = RotateAnimation(
                    0.0f,
                    360.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                ).apply {
                    duration = 1000
                    repeatCount = Animation.INFINITE
                }
                indicator.startAnimation(animation)
            } else {
                indicator.clearAnimation()
            }
        }
    }

    /**
     * Adds the fragment to the container under its tag and, if asked, hides it in the same
     * transaction, so it never appears before being hidden. The transaction is committed
     * asynchronously, and onCommit runs once it has executed; the fragment is returned for
     * chaining.
     */
    fun <T : BaseFragment> addFragment(
        fragment: T,
        tag: String,
        hide: Boolean,
        onCommit: Runnable
    ): T {
        fragmentManager.beginTransaction()
            .add(
                home_activity_fragment_container.id,
                fragment,
                tag
            ).also {
                if (hide) {
                    it.hide(fragment)
                }
            }.runOnCommit(onCommit).commit()
        return fragment
    }

    /**
     * Does nothing when the target is already active. Otherwise it cross-fades from the current
     * tab to the new one, and activeFragment changes only in the commit callback, so until the
     * transaction runs it still refers to the old tab.
     */
    fun switchFragment(newFragment: BaseFragment) {
        if (activeFragment == newFragment) {
            return
        }
        // We pick the old fragment to deselect it once the other fragment appears (so for animation stuff)
        val oldActiveFragment = activeFragment
        fragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            .hide(activeFragment)
            .show(newFragment)
            .runOnCommit {
                activeFragment = newFragment
                oldActiveFragment.onTabHidden()
                activeFragment.onTabShown()
                updateToolbarTitleVisibility()
            }
            .commit()
    }

    /**
     * The branded title image replaces the text title only for a non-default app while the feeds
     * container is active; for example, switching from feeds to contacts in such an app shows the
     * text title again.
     */
    fun updateToolbarTitleVisibility() {
        val showBrandedTitleImage =
            !backendFeatures.isDefaultApp() && activeFragment is FeedsContainerFragment
        home_fragment_toolbar_title?.isVisible =
            !showBrandedTitleImage
        home_fragment_toolbar_title_image_whitelabel?.isVisible =
            showBrandedTitleImage
    }

    /**
     * Undoes onNewsItemOpened: it closes the news item and restores toolbar scrolling and both
     * bars.
     */
    override fun onLoadingFinished() {
        feedsFragment?.closeNewsItem()
        home_fragment_toolbar.setScrollingEnabled(true)
        setBottomBarVisible(true)
    }

    override fun onNewsItemOpened(newsItem: NewsItem) {
        feedsFragment?.openNewsItem(newsItem)
        home_fragment_toolbar.setScrollingEnabled(false)
        setBottomBarVisible(false)
    }

    /**
     * Also called from onResume with the activity's current intent, which is why each consumed
     * extra is removed, so a later resume does not apply it again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleNotificationIntent(intent)
        if (intent?.extras?.containsKey(KEY_FROM_EXTERNAL) == true) {
            val newsItem = intent.extras?.getSerializable(KEY_NEWS_ITEM) as? NewsItemData
            if (newsItem != null) {
                // Opening is deferred until onResume, and the flag extra is removed only when a
                // news item was actually read.
                pendingAction = Runnable { onNewsItemOpened(NewsItem(newsItem)) }
                intent.removeExtra(KEY_FROM_EXTERNAL)
            }
        }
        // The extra defaults to -1 when it is absent. Any value of 0 or more shows the bottom bar
        // and resets the contacts tab, collapsing its search, scrolling its list to the top and
        // clearing the query, even when no tab matches the index.
        val intentExtra = intent?.getIntExtra(KEY_TAB_TO_SELECT_EXTRA, -1)
        if (intentExtra != null && intentExtra > -1) {
            bottomNavigation.isVisible = true
            contactsFragment.run {
                // Collapse the search action
                contactsFragmentSearchMenuItem?.collapseActionView()
                // Scroll up to the top
                contacts_fragment_recycler_view.doAfterLayout {
                    contacts_fragment_recycler_view.scrollToPosition(0)
                }
                contactsViewModel.search("")
            }
        }
        // Index mapping: 0 feeds, 1 channels, 2 colleagues, 3 notifications and 4 more. Each tab
        // except More is selected only if its visibility value is true, so a null value counts as
        // hidden.
        when (intentExtra) {
            0 -> {
                if (homeViewModel.feedsTabVisible.value == true) {
                    bottomNavigation.selectedItemId = R.id.homeBottomNavigationFeeds
                }
            }
            1 -> {
                if (homeViewModel.channelsTabVisible.value == true) {
                    bottomNavigation.selectedItemId = R.id.homeBottomNavigationChannels
                }
            }
            2 -> {
                if (homeViewModel.colleaguesTabVisible.value == true) {
                    bottomNavigation.selectedItemId = R.id.homeBottomNavigationColleagues
                }
            }
            3 -> {
                if (homeViewModel.notificationsTabVisible.value == true) {
                    bottomNavigation.selectedItemId = R.id.homeBottomNavigationNotifications
                }
            }
            4 -> bottomNavigation.selectedItemId = R.id.homeBottomNavigationMore
        }
        // Removed so the same tab request is not applied again on the next resume.
        intent?.removeExtra(KEY_TAB_TO_SELECT_EXTRA)
    }

    /**
     * Acts only when the notification flag is present and the news item extra deserializes to
     * NewsItemData. It then stores an action that records the notification open, opens the item in
     * the feeds tab and hides the toolbar scrolling and both bars, and it removes the flag so the
     * intent is used once.
     */
    fun handleNotificationIntent(intent: Intent?) {
        if (intent?.extras?.containsKey(KEY_FROM_NOTIFICATION) == true) {
            val newsItem = intent.extras?.getSerializable(KEY_NEWS_ITEM) as? NewsItemData
            if (newsItem != null) {
                pendingAction = Runnable {
                    newsReadTracker.markOpenedFromNotification()
                    feedsFragment?.openNewsItem(NewsItem(newsItem))
                    home_fragment_toolbar.setScrollingEnabled(false)
                    setBottomBarVisible(false)
                }
                intent.removeExtra(KEY_FROM_NOTIFICATION)
            }
        }
    }

    /**
     * Reads the saved tab id, which is 0 if the key is missing, and selects it, which also fires
     * the selection listener. activeFragment is then set directly, falling back along feeds,
     * channels, contacts when the preferred tab fragment is null.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val currentTabId = savedInstanceState.getInt(CURRENT_TAB_SAVED_INSTANCE_STATE_KEY)
        bottomNavigation.selectedItemId = currentTabId
        activeFragment = when (currentTabId) {
            R.id.homeBottomNavigationFeeds -> feedsFragment ?: channelsFragment ?: contactsFragment
            R.id.homeBottomNavigationChannels -> channelsFragment ?: contactsFragment
            R.id.homeBottomNavigationColleagues -> contactsFragment
            R.id.homeBottomNavigationNotifications -> notificationsFragment
            else -> menuNavigationsFragment
        }
    }

    /**
     * The intent is processed before pendingAction runs, so an action stored by that processing
     * runs in the same resume; the action is then cleared so it runs only once.
     */
    override fun onResume() {
        super.onResume()
        if (intent != null) {
            onNewIntent(intent)
        }
        pendingAction?.run()
        pendingAction = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the selected bottom bar item so onRestoreInstanceState can reselect it.
        outState.putInt(
            CURRENT_TAB_SAVED_INSTANCE_STATE_KEY,
            bottomNavigation.selectedItemId
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * The active fragment gets the back press first. Otherwise the default tab is feeds if its
     * menu item is visible and channels if not: pressing back on the default tab goes to the
     * normal handling, while pressing it on any other tab switches to the default tab. For
     * example, back on contacts with feeds visible returns to feeds.
     */
    override fun onBackPressed() {
        if (activeFragment.handleBackPress()) return

        val defaultTabId = if (bottomNavigation.menu.findItem(R.id.homeBottomNavigationFeeds).isVisible) {
            TAG_FEEDS_CONTAINER_FRAGMENT
        } else {
            TAG_CHANNELS_FRAGMENT
        }

        when (defaultTabId) {
            TAG_CHANNELS_FRAGMENT -> if (activeFragment is ChannelsFragment) {
                super.onBackPressed()
            } else {
                channelsFragment?.let { switchFragment(it) }
                // The item is checked directly, so the selection listener does not run and no
                // second switch is queued.
                bottomNavigation.menu.findItem(R.id.homeBottomNavigationChannels).isChecked =
                    true
            }
            else -> if (activeFragment is FeedsContainerFragment) {
                super.onBackPressed()
            } else {
                feedsFragment?.let { switchFragment(it) }
                bottomNavigation.menu.findItem(R.id.homeBottomNavigationFeeds).isChecked =
                    true
            }
        }
    }

    /**
     * While an action mode is shown, the button is hidden and every tab is disabled. After a 50 ms
     * delay, the light status bar flag is cleared by masking out its bit, and the status bar takes
     * the action colour.
     */
    override fun onSupportActionModeStarted(mode: ActionMode) {
        floatActionButton.hide()

        bottomNavigation.menu.forEach { it.isEnabled = false }
        launch {
            delay(HIDING_KEYBOARD_DELAY)
            window.decorView.run {
                systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            window.statusBarColor = getColorCompat(window.context, R.color.action_color)
        }
    }

    /**
     * Reverses onSupportActionModeStarted and reapplies the normal status bar style after 180 ms.
     */
    override fun onSupportActionModeFinished(mode: ActionMode) {
        floatActionButton.show()

        bottomNavigation.menu.forEach { it.isEnabled = true }
        launch {
            delay(180L)
            applyStatusBarStyle()
        }
    }

    /**
     * Shows or hides the bottom bar and the toolbar together; only showing them plays the slide-up
     * animation.
     */
    override fun setBottomBarVisible(visible: Boolean) {
        bottomNavigation.isVisible = visible
        home_fragment_toolbar.isVisible = visible
        if (visible) {
            bottomNavigation.slideUp()
        }
    }

    /**
     * Refreshes the notifications list only once the fragment's view exists.
     */
    private fun refreshNotificationsTab() {
        if (notificationsFragment.view != null) {
            notificationsFragment.onTabReselected()
        }
    }

    /**
     * Adds a tab fragment hidden unless its tag equals the initial tag. In that case the commit
     * callback calls onTabShown and makes it active; for example, with initialTag set to the
     * channels tag only the channels fragment stays visible.
     */
    fun showFragmentForTag(fragment: BaseFragment, initialTag: String, tag: String) {
        addFragment(
            fragment,
            tag,
            initialTag != tag,
            onCommit = Runnable {
                if (initialTag == tag) {
                    fragment.onTabShown()
                    activeFragment = fragment
                }
            }
        )
    }

    companion object {
        /**
         * The saved-state key, the intent extra keys and the fragment tags. The tags serve both as
         * fragment manager lookup keys and as the initial tab identifier in onCreate.
         */
        private const val CURRENT_TAB_SAVED_INSTANCE_STATE_KEY = "current-tab"
        /**
         * Delay in milliseconds before the action mode changes the status bar.
         */
        private const val HIDING_KEYBOARD_DELAY = 50L
        private const val KEY_TAB_TO_SELECT_EXTRA = "key_tab_to_select"
        private const val KEY_FROM_NOTIFICATION = "fromNotification"
        private const val KEY_FROM_EXTERNAL = "fromExternal"
        private const val KEY_NEWS_ITEM = "newsItem"
        private const val TAG_FEEDS_CONTAINER_FRAGMENT = "tag_feeds_container_fragment"
        private const val TAG_CHANNELS_FRAGMENT = "tag_channels_fragment"
        private const val TAG_CONTACTS_FRAGMENT = "tag_contacts_fragment"
        private const val TAG_NOTIFICATIONS_FRAGMENT = "tag_notifications_fragment"
        private const val TAG_MENU_NAVIGATIONS_FRAGMENT = "tag_menu_navigations_fragment"
    }
}
