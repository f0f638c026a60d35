package com.zenvitec.buzzad.benefit.nativead.domain

/** Where the native-to-hub route keeps the time it last took the user to the hub. */
interface NativeToHubRepository {
    /** 0 when it never triggered. */
    fun loadLastTriggeredTimeMillis(): Long

    fun saveLastTriggeredTimeMillis(timestamp: Long)
}
