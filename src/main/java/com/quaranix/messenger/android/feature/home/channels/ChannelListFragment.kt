package com.quaranix.messenger.android.feature.home.channels

import app.channellist.di.ChannelsFragment

/**
 * The channels tab.
 */
class ChannelListFragment : ChannelsFragment()
