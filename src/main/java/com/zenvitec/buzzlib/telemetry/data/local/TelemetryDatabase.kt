/*
 * Provides one process-wide TelemetryDatabase on top of BuzzDatabase and exposes its DAO.
 * createInstance uses double-checked locking over a volatile field. The unlocked read serves calls
 * after the first, and the locked re-check stops two racing threads from each building an
 * instance.
 */
package com.zenvitec.buzzlib.telemetry.data.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.zenvitec.storage.BuzzDatabase
import com.zenvitec.storage.Migration

class TelemetryDatabase private constructor(
    context: Context,
    name: String,
    version: Int,
    migrations: List<Migration>,
    enableWal: Boolean,
    fallbackToDestructiveMigration: Boolean,
    onCreateCallback: (SQLiteDatabase) -> Unit,
) : BuzzDatabase(
    context,
    name,
    version,
    migrations,
    enableWal,
    fallbackToDestructiveMigration,
    onCreateCallback
) {
    /**
     * The DAO is created once, on first access, and bound to this database.
     */
    private val telemetryDaoLazy = lazy { TelemetryDao(this) }

    val telemetryDao: TelemetryDao
        get() = telemetryDaoLazy.value

    companion object {
        @Volatile
        private var singleton: TelemetryDatabase? = null

        @JvmStatic
        fun createInstance(context: Context, instanceName: String): TelemetryDatabase {
            val instance = singleton
            if (instance != null) return instance

            return synchronized(this) {
                val sameInstance = singleton
                if (sameInstance != null) {
                    sameInstance
                } else {
                    // "Shop" gives "telemetry-database_shop" (lowercase() is locale-independent),
                    // and "" gives "telemetry-database". The positional arguments fill migrations,
                    // enableWal, fallbackToDestructiveMigration and onCreateCallback in that
                    // order.
                    val newInstance = TelemetryDatabase(
                        context = context,
                        name = if (instanceName.isNotEmpty()) {
                            "telemetry-database_${instanceName.lowercase()}"
                        } else {
                            "telemetry-database"
                        },
                        version = 2,
                        emptyList(),
                        true,
                        true,
                        { },
                    )
                    // Assigned only after construction finishes; @Volatile makes the finished
                    // instance visible to the unlocked read at the top.
                    singleton = newInstance
                    newInstance
                }
            }
        }
    }
}
