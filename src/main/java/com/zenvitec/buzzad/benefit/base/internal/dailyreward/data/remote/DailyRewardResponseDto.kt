package com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.remote

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class DailyRewardResponseDto(
    @SerializedName("page_type")
    val pageType: String?,
    @SerializedName("page_id")
    val pageId: String?,
    @SerializedName("page_detail")
    val pageDetail: PageDetail?,
    @SerializedName("page_details_v2")
    val pageDetailsV2: JsonObject?,
) {
    data class PageDetail(
        @SerializedName("attended_days")
        val attendedDays: Int = 0,
        @SerializedName("entry_description")
        val entryDescription: String?,
        @SerializedName("is_attended_today")
        val isAttendedToday: Boolean = false,
        @SerializedName("max_attendable_days")
        val maxAttendableDays: Int = 0,
        @SerializedName("notice")
        val notice: List<String>?,
        @SerializedName("reward_callback")
        val rewardCallback: String?,
        @SerializedName("reward_point_amount")
        val rewardPointAmount: Int = 0,
        @SerializedName("toast_message")
        val toastMessage: String?,
        @SerializedName("tooltip_message")
        val tooltipMessage: String?,
    )
}
