/*
 * Holds the deferred postback details nested in LandingInfoResponse: a click id, a returned URL
 * and a grant time, each nullable and defaulting to null.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.model

import androidx.annotation.RestrictTo
import com.google.gson.annotations.SerializedName

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class ResolveDeferPostback(
    @SerializedName("click_id")
    val clickId: String? = null,
    @SerializedName("returned_url")
    val returnedUrl: String? = null,
    @SerializedName("grant_at")
    val grantAt: String? = null,
)
