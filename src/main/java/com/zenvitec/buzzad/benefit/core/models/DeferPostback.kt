package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * An ad whose reward is granted only after the user stays minStaySeconds on the landing; the
 * server answers statusCheckUrl with whether it granted it.
 */
data class DeferPostback(
    @SerializedName("min_stay_seconds")
    val minStaySeconds: Int = 0,
    @SerializedName("status_check_url")
    val statusCheckUrl: String? = null,
)
