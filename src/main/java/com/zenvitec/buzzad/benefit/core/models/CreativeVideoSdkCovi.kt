package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * A video creative played by the covi player. [autoplay] is an [AutoplayType] name; a click on the
 * video requests [clickUrl] for the video's reward info.
 */
class CreativeVideoSdkCovi(
    title: String? = null,
    clickUrl: String? = null,
    @SerializedName("video_ad_key")
    val videoAdKey: String? = null,
    @SerializedName("autoplay")
    val autoplay: String = AutoplayType.ON_WIFI.name,
    @SerializedName("template_type")
    val templateType: TemplateType = TemplateType.HORIZONTAL,
) : Creative(type = Type.VIDEO_SDK_COVI, title = title, clickUrl = clickUrl) {
    enum class TemplateType {
        HORIZONTAL,
        VERTICAL,
    }
}
