/*
 * Enumerates the three categories an entry point item can carry.
 */
package com.zenvitec.entrypoint.domain.model

internal enum class EntryCategory {
    INTERNAL,
    EXTERNAL,
    UNKNOWN
}
