package com.quaranix.messenger.android.repository

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.AnalyticsEventDao
import retrofit2.Response

class AnalyticsEventRepository(
    val analyticsEventDao: AnalyticsEventDao,
    val api: CoyoApiInterface
) {

    /**
     * Makes the call; its answer reaches authorized only when the backend accepted it, else the
     * result is null.
     */
    suspend fun <T, R> executeApiCall(
        fetch: suspend () -> Response<T>,
        authorized: suspend (Response<T>) -> R
    ): R? {
        val response = fetch()
        return if (response.isSuccessful) authorized(response) else null
    }

    companion object {
        /**
         * The entity types whose visits the backend counts.
         */
        val VISITED_ENTITY_TYPES = setOf("news", "timeline_item", "blog_article", "wiki_article")
    }
}
