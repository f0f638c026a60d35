/*
 * Holds two integer usage values for livestream features, with no logic of its own.
 */
package kr.co.callalin.npaccount.auth.result.internal.model

internal data class NXPLivestreamUsage(
    val useIM: Int,
    val useKpi: Int
)
