package com.quaranix.messenger.android.io.persistence

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.Executor

/**
 * The app's database, kept in memory (SQLite without a file). Its DAOs run queries on the query
 * executor and writes on the transaction executor.
 */
class CoyoMemoryDatabase(
    context: Context,
    private val queryExecutor: Executor,
    private val transactionExecutor: Executor
) : SQLiteOpenHelper(context, null, null, 1) {

    val analyticsEventDao = AnalyticsEventDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE analytics_event (entity_id TEXT NOT NULL, entity_type TEXT NOT NULL, visited_at INTEGER NOT NULL)"
        )
        db.execSQL("CREATE TABLE timeline_item (id TEXT PRIMARY KEY, position INTEGER NOT NULL, json TEXT NOT NULL)")
        db.execSQL("CREATE TABLE widget_data (store TEXT NOT NULL, key TEXT NOT NULL, id TEXT NOT NULL, json TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun queryExecutor() = queryExecutor

    fun transactionExecutor() = transactionExecutor
}
