package com.zenvitec.booster.internal.feature.campaign.domain.model

/**
 * One booster campaign as its page shows it: its kind ([type]), texts, image, the reward it gives
 * and whether the user has taken part already.
 */
internal data class Campaign(
    val id: String,
    val type: String,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val rewardAmount: Int,
    val isParticipated: Boolean,
) {
    companion object {
        const val TYPE_ATTENDANCE = "attendance"
        const val TYPE_ATTENDANCE_V2 = "attendance_v2"
        const val TYPE_STAMP = "stamp"
        const val TYPE_OPT_IN_MARKETING = "opt_in_marketing"
        const val TYPE_REFERRAL = "referral"
    }
}
