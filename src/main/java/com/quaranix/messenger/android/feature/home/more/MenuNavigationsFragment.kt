package com.quaranix.messenger.android.feature.home.more

import com.quaranix.messenger.android.feature.BaseFragment
import com.quaranix.mymerkur.engage.android.R

/**
 * The More tab.
 */
class MenuNavigationsFragment : BaseFragment(R.layout.fragment_tab)
