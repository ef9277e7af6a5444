/*
 * The notifications tab, sharing the activity's HomeViewModel; reselecting the tab reloads whether
 * any notifications are unseen.
 */
package com.quaranix.messenger.android.feature.home.notifications

import com.quaranix.messenger.android.feature.BaseFragment
import com.quaranix.messenger.android.feature.home.HomeViewModel
import com.quaranix.mymerkur.engage.android.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The notifications tab.
 */
class NotificationsFragment : BaseFragment(R.layout.fragment_tab) {

    /**
     * sharedViewModel gives the activity's instance, so the reload updates the same view model the
     * activity holds.
     */
    private val homeViewModel: HomeViewModel by sharedViewModel()

    override fun onTabReselected() {
        homeViewModel.loadNotifications()
    }
}
