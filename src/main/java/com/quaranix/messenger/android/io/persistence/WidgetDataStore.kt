package com.quaranix.messenger.android.io.persistence

import android.content.ContentValues
import com.squareup.moshi.JsonAdapter
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A store of the homepage widgets' data: each value as JSON under the store's name, the key it is
 * read by (a page, a widget, a file in its folder, a user) and its id under that key.
 */
class WidgetDataStore<T>(
    private val database: CoyoMemoryDatabase,
    private val adapter: JsonAdapter<T>,
    private val name: String,
    private val key: (T) -> String,
    private val id: (T) -> String = key
) {

    suspend fun save(value: T) = write {
        delete("widget_data", "store = ? AND key = ? AND id = ?", arrayOf(name, key(value), id(value)))
        put(value)
    }

    /**
     * Replaces what the store holds under the values' keys.
     */
    suspend fun saveAll(values: List<T>) = write {
        values.map(key).distinct().forEach { delete("widget_data", "store = ? AND key = ?", arrayOf(name, it)) }
        values.forEach { put(it) }
    }

    suspend fun getAll(key: String): List<T> = withContext(database.queryExecutor().asCoroutineDispatcher()) {
        database.readableDatabase.rawQuery("SELECT json FROM widget_data WHERE store = ? AND key = ? ORDER BY rowid", arrayOf(name, key)).use {
            generateSequence { if (it.moveToNext()) adapter.fromJson(it.getString(0)) else null }.toList()
        }
    }

    suspend fun get(key: String) = getAll(key).firstOrNull()

    // what the widget repository reads each store as
    suspend fun getWidgets(sourceId: String) = getAll(sourceId)
    suspend fun getLinks(widgetId: String) = getAll(widgetId)
    suspend fun getList(widgetId: String) = getAll(widgetId)
    suspend fun getWikiWidget(widgetId: String) = get(widgetId)
    suspend fun getWikiArticleWidget(widgetId: String) = get(widgetId)
    suspend fun getWikiArticle(widgetId: String) = get(widgetId)
    suspend fun getFile(widgetId: String) = get(widgetId)
    suspend fun getFileDetails(fileId: String, folderId: String) = get("$fileId/$folderId")
    suspend fun findContact(userId: String) = get(userId)

    private fun android.database.sqlite.SQLiteDatabase.put(value: T) = insert("widget_data", null, ContentValues().apply {
        put("store", name)
        put("key", key(value))
        put("id", id(value))
        put("json", adapter.toJson(value))
    })

    private suspend fun write(change: android.database.sqlite.SQLiteDatabase.() -> Unit) =
        withContext(database.transactionExecutor().asCoroutineDispatcher()) { database.writableDatabase.change() }
}
