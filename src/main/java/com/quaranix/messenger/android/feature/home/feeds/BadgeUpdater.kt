package com.quaranix.messenger.android.feature.home.feeds

interface BadgeUpdater {

    /**
     * Shows whether the feeds are being synchronised.
     */
    fun setSyncing(syncing: Boolean)
}
