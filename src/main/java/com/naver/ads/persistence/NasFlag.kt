/*
 * Declares a flag exposing a nullable value, with companion factories returning StringFlag or
 * BooleanFlag according to the default value's type.
 */
package com.naver.ads.persistence

import com.naver.ads.internal.BooleanFlag
import com.naver.ads.internal.StringFlag

/**
 * Represents a type-safe typed flag
 */
interface NasFlag {
    val value: Any?

    companion object {
        // Both option integers pass through unchanged to the created flag.
        fun of(key: String, defaultValue: String, primaryOption: Int, secondaryOption: Int): NasFlag =
            StringFlag(key, defaultValue, primaryOption, secondaryOption)

        fun of(key: String, defaultValue: Boolean, primaryOption: Int, secondaryOption: Int): NasFlag =
            BooleanFlag(key, defaultValue, primaryOption, secondaryOption)
    }
}
