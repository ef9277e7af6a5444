package app.channellist.di

import com.quaranix.messenger.android.feature.BaseFragment
import com.quaranix.mymerkur.engage.android.R

/**
 * The user's channels.
 */
abstract class ChannelsFragment : BaseFragment(R.layout.fragment_tab)
