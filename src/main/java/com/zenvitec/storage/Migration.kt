package com.zenvitec.storage

import android.database.sqlite.SQLiteDatabase

/**
 * One schema step for [BuzzDatabase]: moves a database from [startVersion] to [endVersion].
 */
abstract class Migration(
    val startVersion: Int,
    val endVersion: Int,
) {
    abstract fun migrate(db: SQLiteDatabase)
}
