package com.zenvitec.buzzad.benefit.pop.preview.data.source.remote

import com.google.gson.annotations.SerializedName

/** The server's answer; message is null when the unit has none. */
class CustomPreviewMessageResponse(
    @SerializedName("message") val message: String?,
    @SerializedName("landing_url") val landingUrl: String?,
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("daily_impression_cap") val dailyImpressionCap: Int?,
    @SerializedName("daily_click_cap") val dailyClickCap: Int?,
)
