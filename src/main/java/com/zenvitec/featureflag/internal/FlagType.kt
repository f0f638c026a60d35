/*
 * Flag value kinds, each with its lowercase query string.
 */
package com.zenvitec.featureflag.internal

internal enum class FlagType(val queryValue: String) {
    STRING("string"),
    INTEGER("integer"),
    BOOLEAN("boolean"),
}
