/*
 * Wraps the SQLiteDatabase handles of a BuzzDatabase in suspend helpers, each of which moves to
 * Dispatchers.IO before touching the database. Reads use readableDb and pass the cursor to a
 * mapper inside use, so the cursor is closed as soon as the mapper returns. Writes use writableDb.
 * insertAll and transaction follow one pattern: begin, run, mark successful, then end in finally.
 */
package com.zenvitec.storage

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BuzzDao internal constructor(
    val database: BuzzDatabase
) {

    suspend fun <T> query(
        table: String,
        columns: Array<String>? = null,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
        limit: String? = null,
        mapper: (Cursor) -> T,
    ): T = withContext(Dispatchers.IO) {
        // The mapper must read everything it needs before returning; a Cursor handed back out of
        // it is already closed.
        database.readableDb
                .query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit)
                .use(mapper)
    }

    suspend fun <T> rawQuery(
        sql: String,
        selectionArgs: Array<String>? = null,
        mapper: (Cursor) -> T
    ): T = withContext(Dispatchers.IO) {
        database.readableDb.rawQuery(sql, selectionArgs).use(mapper)
    }

    suspend fun insert(
        table: String,
        values: ContentValues,
        conflictStrategy: Int = SQLiteDatabase.CONFLICT_NONE
    ): Long {
        return withContext(Dispatchers.IO) {
            // The result is the new row id, or -1 when the row is not inserted.
            database.writableDb.insertWithOnConflict(table, null, values, conflictStrategy)
        }
    }

    suspend fun insertAll(
        table: String,
        valuesList: List<ContentValues>,
        conflictStrategy: Int = SQLiteDatabase.CONFLICT_NONE
    ): List<Long> {
        return withContext(Dispatchers.IO) {
            database.writableDb.run {
                beginTransaction()
                try {
                    // map is eager, so the ids come back in the order of valuesList; an empty list
                    // commits an empty transaction and returns an empty list.
                    valuesList.map { values ->
                        insertWithOnConflict(table, null, values, conflictStrategy)
                    }.also {
                        // This is reached only after every insert returns, so a throw from any one
                        // of them lets endTransaction roll back all rows.
                        setTransactionSuccessful()
                    }
                } finally {
                    endTransaction()
                }
            }
        }
    }

    suspend fun update(
        table: String,
        values: ContentValues,
        whereClause: String? = null,
        whereArgs: Array<String>? = null,
        conflictStrategy: Int = SQLiteDatabase.CONFLICT_NONE
    ): Int = withContext(Dispatchers.IO) {
        // The result is the number of rows changed; a null whereClause updates every row.
        database.writableDb.updateWithOnConflict(
            table,
            values,
            whereClause,
            whereArgs,
            conflictStrategy
        )
    }

    suspend fun delete(
        table: String,
        whereClause: String? = null,
        whereArgs: Array<String>? = null
    ): Int = withContext(Dispatchers.IO) {
        // A null whereClause deletes every row and returns how many there were.
        database.writableDb.delete(table, whereClause, whereArgs)
    }

    suspend fun execSQL(sql: String, bindArgs: Array<Any>? = null): Unit = withContext(Dispatchers.IO) {
        database.writableDb.run {
            // also returns the non-null bindArgs, so the plain execSQL(sql) runs only when
            // bindArgs is null.
            bindArgs?.also { execSQL(sql, bindArgs) } ?: execSQL(sql)
        }
    }

    // The database keeps a transaction on the thread that began it, so the block gets the database
    // and may not suspend: resumed on another IO thread it would write outside the transaction.
    suspend fun <T> transaction(block: SQLiteDatabase.() -> T): T = withContext(Dispatchers.IO) {
        database.writableDb.run {
            beginTransaction()
            try {
                block().also {
                    setTransactionSuccessful()
                }
            } finally {
                endTransaction()
            }
        }
    }
}
