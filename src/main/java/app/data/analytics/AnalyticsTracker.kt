/*
 * Sends analytics events to Firebase and, for entity visits, also to the app's own analytics
 * client.
 */
package app.data.analytics

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import tracking.AnalyticsClient

class AnalyticsTracker(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val analyticsClient: AnalyticsClient
) {

    /**
     * Logs a screen_view event with the screen name as its only parameter.
     */
    fun trackScreen(screenName: String) =
        firebaseAnalytics.logEvent("screen_view", bundleOf("screen_name" to screenName))

    /**
     * Recorded for the backend too, which counts the visits of VISITED_ENTITY_TYPES.
     */
    suspend fun trackEntityVisited(entityType: String, entityId: String) {
        firebaseAnalytics.logEvent("entity_visited", bundleOf("entity_type" to entityType, "entity_id" to entityId))
        // Runs after the Firebase event, which is logged even if this call fails.
        analyticsClient.entityVisited(entityType, entityId)
    }
}
