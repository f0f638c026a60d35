package com.callalin.datasdk.feature.infouser

import java.util.concurrent.ConcurrentHashMap

/**
 * The info_user block that TOY and GameScale logs carry.
 */
class NPAInfoUser private constructor() {
    private val infoUser = ConcurrentHashMap<String, Any>()

    fun assign(key: String, value: Any?) {
        if (value == null) infoUser.remove(key) else infoUser[key] = value
    }

    fun clear() {
        infoUser.clear()
    }

    /**
     * A copy of the assigned fields; null when none is assigned.
     */
    fun makeUpInfoUser(): MutableMap<String, Any?>? {
        if (infoUser.isEmpty()) return null
        return HashMap<String, Any?>(infoUser)
    }

    companion object {
        private val instance = NPAInfoUser()

        @JvmStatic
        fun getInstance(): NPAInfoUser = instance
    }
}
