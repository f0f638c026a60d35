/*
 * Carries a notification type string plus a list of before/after string pairs describing what
 * changed.
 */
package kr.co.callalin.npaccount.auth.result.internal.model

internal data class NXPUserActivityDataPushNotification(
    val notificationType: String,
    val changePoints: List<ChangePoints>
) {

    /**
     * Nested, not inner, so a pair can be built without an outer instance.
     */
    data class ChangePoints(
        val before: String,
        val after: String
    )

}
