/*
 * Holds a timeline's items as the DAO stores them and sends the user's likes, reports and data
 * requests to the backend. Helper functions record the results. Every call runs through launchCall
 * with this instance's apiConfig.
 */
package app.timeline.di

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.send.NewsLikesRepository
import app.service.config.ApiConfig
import app.service.config.launchCall
import app.storage.SharedPrefsStorage
import app.timeline.TimelinePost

/**
 * A timeline: its items, their likes, reports and data as the app learns of them.
 */
class TimelineViewModel(
    val repository: TimelineRepository,
    val session: SharedPrefsStorage,
    private val newsLikesRepository: NewsLikesRepository,
    private val apiConfig: ApiConfig,
    private val timelineType: String,
    private val senderId: String,
    private val newPostsCounter: MutableLiveData<Int>
) : ViewModel() {

    /**
     * The DAO's LiveData, so the list follows the database rather than the network answer.
     */
    val items = repository.timelineDao.items

    fun load() = launchCall {
        repository.load(timelineType, senderId)
        // Counts from whatever items holds at this moment; a null relevantShare counts as read.
        newPostsCounter.value = items.value.orEmpty().count { it.relevantShare?.unread == true }
    }

    fun like(post: TimelinePost) = launchCall {
        newsLikesRepository.toggleLike(post)?.let {
            // The new liked state is the opposite of the post's old one, and the count comes from
            // the backend. A null answer changes nothing.
            updateLike(this, post.id, session.userId, !post.likedBySender, it.likeCount)
        }
    }

    fun report(post: TimelinePost) = launchCall { updatedReportedTimeLineItem(this, post.id) }

    /**
     * Loads the data of an item that has none yet.
     */
    fun loadData(post: TimelinePost) = launchCall {
        repository.getItem(post.id)?.let { updateTimelineData(this, post.id, it.timelineData) }
    }

    private fun launchCall(call: suspend () -> Unit) = launchCall(apiConfig, call)
}
