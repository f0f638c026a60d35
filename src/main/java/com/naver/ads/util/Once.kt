/*
 * Delegate keeping the first non-null value written; later writes and null writes are ignored.
 */
package com.naver.ads.util

import kotlin.reflect.KProperty

internal class Once {
    private var value: Any? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? = value

    operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: Any?) {
        value = value ?: newValue
    }
}
