/*
 * Holds three integer usage flags, each read through a check that counts a flag as enabled only
 * when it equals 1.
 */
package kr.co.callalin.npaccount.auth.result.internal.model

internal data class NXPMethinksUsage(
    val useStreaming: Int,
    val useSurvey: Int,
    val useScreenshot: Int
) {

    /**
     * Any value other than exactly 1, such as 0 or 2, returns false.
     */
    fun canScreenshot(): Boolean {
        return useScreenshot == 1
    }

    fun canStreaming(): Boolean {
        return useStreaming == 1
    }

    fun canSurvey(): Boolean {
        return useSurvey == 1
    }

}
