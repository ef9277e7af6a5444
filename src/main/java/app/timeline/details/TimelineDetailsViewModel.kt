/*
 * Exposes one timeline item to the details screen. item reads it again from the DAO whenever the
 * items change, and likesText derives the like label from it. load and like run repository calls
 * through launchCall, so an IOException is passed to ApiConfig.handleError.
 */
package app.timeline.details

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.analytics.send.NewsLikesMapper
import app.data.local.settings.UserSession
import app.service.config.ApiConfig
import app.service.config.launchCall
import app.timeline.TimelinePost
import com.quaranix.messenger.android.io.persistence.TimelineDao
import com.quaranix.mymerkur.engage.android.R

class TimelineDetailsViewModel(
    private val repository: TimelineDetailsRepository,
    timelineDao: TimelineDao,
    itemId: String?,
    translationsRepository: NewsLikesMapper,
    private val apiConfig: ApiConfig,
    private val session: UserSession
) : ViewModel() {

    val item: LiveData<TimelineItem> = timelineDao.items.switchMap {
        // A null itemId is looked up as an empty id; a missing item emits nothing.
        liveData { timelineDao.getItem(itemId.orEmpty())?.let { emit(TimelineItem.of(it)) } }
    }
    val likesText = item.map {
        // Chooses the liked or the like string and passes likeCount for its quantity.
        translationsRepository.translate(if (it.post.likedBySender) R.string.timeline_liked else R.string.timeline_like, it.post.likeCount).value
    }

    /**
     * The user's own items are not theirs to like.
     */
    fun isOwn(item: TimelineItem) = item.post.author?.id == session.userId()

    fun load() = launchCall { repository.load() }

    fun like() = launchCall { repository.toggleLike() }

    private fun launchCall(call: suspend () -> Unit) = launchCall(apiConfig, call)

    /**
     * An item as its details show it: the post, what it shares, and the links of its text.
     */
    data class TimelineItem(val post: TimelinePost, val shared: SharedItem?, val textLinks: List<String>) {
        companion object {
            /**
             * textLinks are the WEB_URL matches in text order, so "see example.com" gives
             * ["example.com"]; null text gives an empty list.
             */
            fun of(post: TimelinePost) = TimelineItem(
                post,
                post.shared?.let(::SharedItem),
                Patterns.WEB_URL.toRegex().findAll(post.text.orEmpty()).map { it.value }.toList()
            )
        }
    }

    data class SharedItem(val entity: TimelinePost)
}
