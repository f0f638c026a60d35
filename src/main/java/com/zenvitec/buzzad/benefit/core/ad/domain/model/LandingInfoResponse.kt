/*
 * Describes a landing target: a required landing URL, an optional task id, deferred-postback
 * details and a conversion check URL.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.model

import androidx.annotation.RestrictTo
import com.google.gson.annotations.SerializedName

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class LandingInfoResponse(
    @SerializedName("landing_url")
    val landingUrl: String,
    @SerializedName("task_id")
    val taskId: String?,
    @SerializedName("defer-postback")
    val deferPostback: ResolveDeferPostback? = null,
    @SerializedName("conversion_check_url")
    val conversionCheckUrl: String? = null,
)
