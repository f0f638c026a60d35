package com.zenvitec.buzzlib.insight.internal.data.source.event.local

import android.content.Context
import com.zenvitec.storage.BuzzDatabase

/**
 * The BI events store, one per instance name.
 */
class BIDatabase private constructor(
    context: Context,
    name: String,
) : BuzzDatabase(
    context,
    name,
    1,
    emptyList(),
    true,
    true,
    { db -> db.execSQL(EventDao.CREATE_TABLE) },
) {
    private val eventDao by lazy { EventDao(this) }

    fun eventDao(): EventDao = eventDao

    companion object {
        private val instances = HashMap<String, BIDatabase>()

        @JvmStatic
        fun createInstance(context: Context, instanceName: String): BIDatabase =
            synchronized(instances) {
                instances.getOrPut(instanceName) {
                    BIDatabase(
                        context,
                        if (instanceName.isNotEmpty()) "bi-database_${instanceName.lowercase()}" else "bi-database",
                    )
                }
            }
    }
}
