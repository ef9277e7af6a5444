package tracking

import com.quaranix.messenger.android.io.persistence.AnalyticsEventDao
import com.quaranix.messenger.android.io.persistence.data.AnalyticsEvent

/**
 * Keeps the visits the app records until SendVisitedEntities sends them.
 */
class AnalyticsClient(private val analyticsEventDao: AnalyticsEventDao) {

    suspend fun entityVisited(entityType: String, entityId: String) =
        analyticsEventDao.insert(AnalyticsEvent(entityId, entityType, System.currentTimeMillis()))
}
