package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

data class Creative(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("click_url")
    val clickUrl: String? = null,
    @SerializedName("resolve_url")
    val resolveUrl: String? = null,
    @SerializedName("landing_type")
    val landingType: LandingType? = null,
    @SerializedName("autoplay")
    val autoplay: Boolean = false,
    @SerializedName("video_ad_key")
    val videoAdKey: String? = null,
) {
    enum class LandingType {
        @SerializedName("browser")
        BROWSER,

        @SerializedName("in_app")
        IN_APP,
    }
}
