package com.zenvitec.buzzad.benefit.privacy.data

import com.google.gson.annotations.SerializedName

/** The server's answer to the consent read. */
data class PrivacyPolicyConsentResponse(
    @SerializedName("consented") val consented: Boolean,
)
