package com.zenvitec.buzzad.benefit.core.models

/** A creative shown as one image ([imageUrl]). */
class CreativeImage(
    title: String? = null,
    imageUrl: String? = null,
    clickUrl: String? = null,
) : Creative(type = Type.IMAGE, title = title, imageUrl = imageUrl, clickUrl = clickUrl)
