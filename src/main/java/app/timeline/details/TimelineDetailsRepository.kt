package app.timeline.details

import app.analytics.send.NewsLikesRepository
import app.data.analytics.AnalyticsTracker
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.TimelineDao

/**
 * One item of the timeline, opened on its own.
 */
class TimelineDetailsRepository(
    private val api: CoyoApiInterface,
    private val timelineDao: TimelineDao,
    private val newsLikesRepository: NewsLikesRepository,
    private val itemId: String,
    private val analytics: AnalyticsTracker
) {

    /**
     * Loads the item into the app's database; the visit is recorded.
     */
    suspend fun load() {
        api.getTimelineItem(itemId).body()?.let { timelineDao.storeItem(it) }
        analytics.trackEntityVisited("timeline_item", itemId)
    }

    suspend fun toggleLike() = newsLikesRepository.toggleLike(itemId)
}
