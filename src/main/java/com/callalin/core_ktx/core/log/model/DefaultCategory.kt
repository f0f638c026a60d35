/*
 * Fallback categories: unlike their siblings, both constants override getMajor and getSub with
 * fixed strings, and @PublishedApi lets public inline code reach this internal enum.
 */
package com.callalin.core_ktx.core.log.model

/**
 * DEFAULT 카테고리
 * 주요기능 값
 *  - NONE : ""
 *  - COMMON : NAME 값
 */
@PublishedApi
internal enum class DefaultCategory : NXPLogCategory {
    NONE {
        private val major = ""
        private val sub = ""
        override fun getMajor(): String {
            return major
        }

        override fun getSub(): String {
            return sub
        }
    },
    COMMON {
        // Inside the constant body, name is the enum constant's name, so major is "COMMON" and sub
        // stays "".
        private val major = name
        private val sub = ""
        override fun getMajor(): String {
            return major
        }

        override fun getSub(): String {
            return sub
        }
    }
}
