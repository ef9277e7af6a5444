/*
 * Two small helpers: one logs a parameterless Firebase event for news opened from a notification,
 * the other reads the feed badge setting.
 */
package com.quaranix.messenger.android.feature.news

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class NewsReadTracker(private val firebaseAnalytics: FirebaseAnalytics) {

    fun markOpenedFromNotification() = firebaseAnalytics.logEvent("news_opened_from_notification", null)
}

/**
 * The user's settings of the feeds.
 */
class FeedSettings(context: Context) {

    private val prefs = context.getSharedPreferences("feed_settings", Context.MODE_PRIVATE)

    /**
     * Defaults to true when the key was never written.
     */
    fun isBadgeEnabled() = prefs.getBoolean("badgeEnabled", true)
}
