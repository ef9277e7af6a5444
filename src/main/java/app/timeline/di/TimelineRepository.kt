package app.timeline.di

import app.timeline.TimelinePost
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.TimelineDao

/**
 * The timeline from the backend, kept in the app's database.
 */
class TimelineRepository(private val api: CoyoApiInterface, val timelineDao: TimelineDao) {

    suspend fun load(timelineType: String, senderId: String) =
        api.getTimeline(timelineType, senderId).body()?.let { timelineDao.storeItems(it) }

    suspend fun getItem(id: String) = api.getTimelineItem(id).body()

    /**
     * The news, all or a sender's.
     */
    suspend fun news(senderId: String) = api.getTimeline("news", senderId).body()

    suspend fun like(id: String, liked: Boolean) = api.likeTimelineItem(id, liked).body()

    /**
     * Reports the item; the answer holds the item as it now stands.
     */
    suspend fun getReportedItem(id: String) = api.reportTimelineItem(id).body()

    suspend fun updateItem(item: TimelinePost) = timelineDao.storeItem(item)

    suspend fun storeLikeCount(id: String, likeCount: LikeCountResponse) {
        timelineDao.getItem(id)?.let {
            updateItem(it.copy(likeCount = likeCount.likeCount, likedBySender = likeCount.likedBySender))
        }
    }
}
