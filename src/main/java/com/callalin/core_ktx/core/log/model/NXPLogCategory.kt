package com.callalin.core_ktx.core.log.model

/**
 * Category of a log line: the major feature (by default the category enum's name, e.g. "PUSH")
 * and the sub feature.
 */
interface NXPLogCategory {
    fun getMajor(): String {
        val enumClass = (this as? Enum<*>)?.declaringJavaClass ?: this::class.java
        return enumClass.simpleName.uppercase()
    }

    fun getSub(): String
}
