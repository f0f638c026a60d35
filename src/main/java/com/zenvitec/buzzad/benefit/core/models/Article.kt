package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/** A content article of the feed; it opens through its creative's click URL. */
data class Article(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("creative")
    val creative: Creative? = null,
)
