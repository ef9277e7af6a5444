/*
 * Stores recorded entity visits in the analytics_event table, reads all of them back, and deletes
 * them by entity id. Each call switches with withContext to one of the database's executors.
 * Writes run on the transaction executor and reads on the query executor, so callers can suspend
 * from any thread.
 */
package com.quaranix.messenger.android.io.persistence

import android.content.ContentValues
import com.quaranix.messenger.android.io.persistence.data.AnalyticsEvent
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The analytics events recorded and not sent yet.
 */
class AnalyticsEventDao(private val database: CoyoMemoryDatabase) {

    /**
     * Inserts one row per call, so repeated visits of an entity stay separate rows.
     */
    suspend fun insert(event: AnalyticsEvent) = withContext(database.transactionExecutor().asCoroutineDispatcher()) {
        database.writableDatabase.insert("analytics_event", null, ContentValues().apply {
            put("entity_id", event.entityId)
            put("entity_type", event.entityType)
            put("visited_at", event.visitedAt)
        })
        // Makes the call return nothing instead of the new row id.
        Unit
    }

    suspend fun getAll(): List<AnalyticsEvent> = withContext(database.queryExecutor().asCoroutineDispatcher()) {
        database.readableDatabase.rawQuery("SELECT entity_id, entity_type, visited_at FROM analytics_event", null).use {
            // Steps the cursor until moveToNext fails. The columns are read by index in the
            // SELECT's order: id, type, time.
            generateSequence { if (it.moveToNext()) AnalyticsEvent(it.getString(0), it.getString(1), it.getLong(2)) else null }.toList()
        }
    }

    /**
     * Builds one placeholder per id. For example, [a, b] gives "entity_id IN (?, ?)". Every row of
     * those entities is removed, including repeated visits.
     */
    suspend fun deleteByEntityIds(entityIds: List<String>) = withContext(database.transactionExecutor().asCoroutineDispatcher()) {
        database.writableDatabase.delete(
            "analytics_event",
            "entity_id IN (${entityIds.joinToString { "?" }})",
            entityIds.toTypedArray()
        )
        Unit
    }
}
