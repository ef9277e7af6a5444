package app.channellist.di

/**
 * Key of the scope that the channel list's parts live in, one per ChannelsFragment.
 */
class ChannelScope
