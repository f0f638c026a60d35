/*
 * Stamp issue modes, each paired with its server string value.
 */
package com.callalin.core_ktx.core.networking.rpcs.stamp

enum class NXPStampIssueType(val rawValue: String) {
    Normal("NORMAL"),
    Restore("RESTORE")
}
