package com.quaranix.messenger.android.feature

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A tab of the home screen.
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {

    open fun onTabShown() = Unit

    open fun onTabHidden() = Unit

    open fun onTabReselected() = Unit

    /**
     * True when the tab used the back press itself.
     */
    open fun handleBackPress() = false
}
