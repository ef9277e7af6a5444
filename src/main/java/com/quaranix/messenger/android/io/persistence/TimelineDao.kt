/*
 * Keeps timeline posts as JSON rows in timeline_item, each with its position in the timeline.
 * Every write runs on the transaction executor and then reloads the posts that have a position of
 * 0 or more, in order, into items. getItem, getLikeCount and storeTimelineData find a post by id
 * whatever its position, so they also see posts stored outside the timeline.
 */
package com.quaranix.messenger.android.io.persistence

import android.content.ContentValues
import androidx.lifecycle.MutableLiveData
import app.timeline.TimelinePost
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.squareup.moshi.Moshi
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The timeline's items in their order, and the items opened apart from it (position -1); items
 * shows the timeline again after every change.
 */
class TimelineDao(private val database: CoyoMemoryDatabase, moshi: Moshi) {

    /**
     * Turns posts into the json column and back.
     */
    private val adapter = moshi.adapter(TimelinePost::class.java)
    /**
     * Holds an empty list until the first write. After that it changes only through write.
     */
    val items = MutableLiveData<List<TimelinePost>>(emptyList())

    /**
     * Replaces the whole table, so posts stored at -1 are dropped too. Each list index becomes
     * that post's position.
     */
    suspend fun storeItems(posts: List<TimelinePost>) = write {
        delete("timeline_item", null, null)
        posts.forEachIndexed { position, post -> put(post, position) }
    }

    suspend fun storeItem(post: TimelinePost) = write {
        // Rewrites only the JSON of a stored post, keeping its position. Only when no row has this
        // id is the post inserted at -1, which keeps it out of items.
        if (update("timeline_item", ContentValues().apply { put("json", adapter.toJson(post)) }, "id = ?", arrayOf(post.id)) == 0) {
            put(post, -1)
        }
    }

    suspend fun getItem(id: String): TimelinePost? = withContext(database.queryExecutor().asCoroutineDispatcher()) {
        database.readableDatabase.rawQuery("SELECT json FROM timeline_item WHERE id = ?", arrayOf(id)).use {
            if (it.moveToFirst()) adapter.fromJson(it.getString(0)) else null
        }
    }

    /**
     * Null when no post with this id is stored.
     */
    suspend fun getLikeCount(id: String) = getItem(id)?.let { LikeCountResponse(it.likeCount, it.likedBySender) }

    suspend fun storeTimelineData(id: String, timelineData: TimelineData?) {
        // Does nothing for an unknown id. Otherwise it rewrites a copy of the post with the new
        // data, which also refreshes items.
        getItem(id)?.let { storeItem(it.copy(timelineData = timelineData)) }
    }

    /**
     * id is the PRIMARY KEY, so inserting an id that is already stored fails and that post is
     * skipped.
     */
    private fun android.database.sqlite.SQLiteDatabase.put(post: TimelinePost, position: Int) =
        insert("timeline_item", null, ContentValues().apply {
            put("id", post.id)
            put("position", position)
            put("json", adapter.toJson(post))
        })

    /**
     * Every change goes through here, so items is reloaded after each one.
     */
    private suspend fun write(change: android.database.sqlite.SQLiteDatabase.() -> Unit) =
        withContext(database.transactionExecutor().asCoroutineDispatcher()) {
            database.writableDatabase.change()
            // Uses postValue because this runs on an executor thread. The query runs after the
            // change, so items reflects it.
            items.postValue(
                database.readableDatabase.rawQuery("SELECT json FROM timeline_item WHERE position >= 0 ORDER BY position", null).use {
                    generateSequence { if (it.moveToNext()) adapter.fromJson(it.getString(0)) else null }.toList()
                }
            )
        }
}
