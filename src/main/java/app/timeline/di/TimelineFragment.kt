package app.timeline.di

import com.quaranix.messenger.android.feature.BaseFragment
import com.quaranix.mymerkur.engage.android.R

/**
 * The feed of the feeds tab.
 */
class TimelineFragment : BaseFragment(R.layout.fragment_tab)
