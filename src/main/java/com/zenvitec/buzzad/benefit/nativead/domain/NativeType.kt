/*
 * Lists native ad types; each key is what toString returns and events send.
 */
package com.zenvitec.buzzad.benefit.nativead.domain

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
enum class NativeType(val key: String) {
    STANDARD("standard"),
    NATIVE2("native2");

    override fun toString(): String {
        return key
    }
}
