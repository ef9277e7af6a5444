package com.quaranix.messenger.android.io.persistence.data

/**
 * A visit of an entity that the app recorded.
 */
data class AnalyticsEvent(val entityId: String, val entityType: String, val visitedAt: Long)
