package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/** A native creative: an image of [width] x [height] pixels with the ad's texts. */
class CreativeNative(
    title: String? = null,
    imageUrl: String? = null,
    clickUrl: String? = null,
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0,
) : Creative(type = Type.NATIVE, title = title, imageUrl = imageUrl, clickUrl = clickUrl)
