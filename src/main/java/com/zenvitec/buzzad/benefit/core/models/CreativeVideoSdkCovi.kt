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
    /** Equal when every field is: the same video of the same click, played the same way. */
    override fun equals(other: Any?): Boolean =
        other is CreativeVideoSdkCovi && title == other.title && clickUrl == other.clickUrl &&
            videoAdKey == other.videoAdKey && autoplay == other.autoplay && templateType == other.templateType

    override fun hashCode(): Int = listOf(title, clickUrl, videoAdKey, autoplay, templateType).hashCode()

    enum class TemplateType {
        HORIZONTAL,
        VERTICAL,
    }
}
