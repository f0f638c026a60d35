package com.callalin.core_ktx.core.extensions

import android.content.res.Resources
import android.util.Base64
import kotlinx.coroutines.CancellableContinuation
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.properties.Delegates
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * dp to pixels with the system display density.
 */
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

/**
 * Resumes the continuation only while it is still waiting, so a late or second answer is dropped
 * instead of throwing.
 */
fun <T> CancellableContinuation<T>.safeResume(data: T) {
    if (isActive) {
        resume(data)
    }
}

/**
 * Delegates.observable whose callback gets only the new value.
 */
inline fun <T> Delegates.observable(
    initialValue: T,
    crossinline onChange: (newValue: T) -> Unit,
): ReadWriteProperty<Any?, T> = object : ObservableProperty<T>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) = onChange(newValue)
}

/**
 * The bytes as hex digits, two a byte (upper case unless asked otherwise).
 */
fun ByteArray.toHexString(upperCase: Boolean = true): String =
    joinToString("") { String.format(Locale.ENGLISH, if (upperCase) "%02X" else "%02x", it) }

/**
 * The bytes in Base64 without line breaks.
 */
fun ByteArray.base64EncodedString(): String = Base64.encodeToString(this, Base64.NO_WRAP)
