/*
 * Defines the sentinel location that makes Anchor.valid return false.
 */
package androidx.compose.runtime

internal const val INVALID_LOCATION = Int.MIN_VALUE
