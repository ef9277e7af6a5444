package app.analytics.send

import app.timeline.di.TimelineRepository
import app.timeline.TimelinePost
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.TimelineDao

/**
 * The likes of the timeline's items and news.
 */
class NewsLikesRepository(private val timelineRepository: TimelineRepository, private val timelineDao: TimelineDao) {

    /**
     * Likes the post, or takes the like back; gives the count the backend has then.
     */
    suspend fun news(senderId: String) = timelineRepository.news(senderId)

    suspend fun toggleLike(post: TimelinePost): LikeCountResponse? = timelineRepository.like(post.id, !post.likedBySender)

    /**
     * The same for a stored item, which then holds the backend's count.
     */
    suspend fun toggleLike(id: String) = timelineDao.getItem(id)?.let { post ->
        toggleLike(post)?.also { timelineDao.storeItem(post.copy(likeCount = it.likeCount, likedBySender = it.likedBySender)) }
    }
}
