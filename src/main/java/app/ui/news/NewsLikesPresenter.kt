package app.ui.news

import androidx.lifecycle.MutableLiveData
import app.analytics.send.NewsLikesMapper
import app.analytics.send.NewsLikesRepository
import app.data.local.settings.ChatSettings
import app.data.local.settings.UserSession
import app.service.config.ApiConfig
import app.service.config.launchCall
import app.timeline.TimelinePost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * The news of a NewsFragment: an app's (loadPerApp, appId), a sender's (senderId) or all, and
 * their likes.
 */
class NewsLikesPresenter(
    val session: UserSession,
    val chatSettings: ChatSettings,
    private val apiConfig: ApiConfig,
    private val ioDispatcher: CoroutineContext,
    private val repository: NewsLikesRepository,
    private val loadPerApp: Boolean,
    private val senderId: String,
    private val appId: String,
    val senderName: String,
    val senderAvatar: String,
    val translationsRepository: NewsLikesMapper
) {

    val news = MutableLiveData<List<TimelinePost>>(emptyList())

    fun load(scope: CoroutineScope) = scope.launchCall(apiConfig) {
        news.value = withContext(ioDispatcher) { repository.news(if (loadPerApp) appId else senderId) }.orEmpty()
    }

    /**
     * Likes the news, or takes the like back; it then shows the backend's count.
     */
    fun like(scope: CoroutineScope, post: TimelinePost) = scope.launchCall(apiConfig) {
        withContext(ioDispatcher) { repository.toggleLike(post) }?.let { count ->
            news.value = news.value!!.map { if (it.id == post.id) it.copy(likeCount = count.likeCount, likedBySender = count.likedBySender) else it }
        }
    }
}
