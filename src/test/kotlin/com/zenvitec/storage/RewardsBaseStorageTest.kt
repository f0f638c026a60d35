package com.zenvitec.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardsBaseStorageTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun migration(from: Int, to: Int, sql: String) = object : Migration(from, to) {
        override fun migrate(db: SQLiteDatabase) = db.execSQL(sql)
    }

    @Test
    fun upgradeRunsMigrationsInTurnAndFailsWithoutAPath() {
        BuzzDatabase.Builder(context, "s.db").version(1)
            .onCreate { it.execSQL("CREATE TABLE t (a INTEGER)") }.build().apply { writableDb; close() }

        val v3 = BuzzDatabase.Builder(context, "s.db").version(3)
            .addMigrations(
                migration(2, 3, "ALTER TABLE t ADD COLUMN c INTEGER"),
                migration(1, 2, "ALTER TABLE t ADD COLUMN b INTEGER"),
            ).build()
        val columns = v3.readableDb.rawQuery("SELECT * FROM t", null).use { it.columnNames.toList() }
        assertEquals(listOf("a", "b", "c"), columns)
        v3.close()

        val noPath = BuzzDatabase.Builder(context, "s.db").version(5)
            .addMigration(migration(3, 4, "ALTER TABLE t ADD COLUMN d INTEGER")).build()
        assertThrows(IllegalStateException::class.java) { noPath.writableDb }
    }
}
