package com.callalin.datasdk.core

import com.callalin.datasdk.NXDUserInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * The logged-in user that each log header carries, and the extra user fields the game adds.
 */
class NPAUserManager private constructor() {
    @Volatile
    var userInfo: NXDUserInfo? = null

    private val extraInfo = ConcurrentHashMap<String, Any>()

    /**
     * Null while no extra field is set.
     */
    val userExtraInfo: Map<String, Any?>?
        get() = if (extraInfo.isEmpty()) null else HashMap(extraInfo)

    fun putUserExtraInfo(key: String, value: Any?) {
        if (value == null) extraInfo.remove(key) else extraInfo[key] = value
    }

    fun clearUserInfo() {
        userInfo = null
        extraInfo.clear()
    }

    companion object {
        private val instance = NPAUserManager()

        @JvmStatic
        fun getInstance(): NPAUserManager = instance
    }
}
