package com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.response

import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.model.NXPUserConsentAgreementStatus
import com.google.gson.annotations.SerializedName

/** A placement's consent of the user (read or just sent): agreed, disagreed or not yet answered. */
data class NXPUserConsentStateResponse(
    val result: Result = Result(),
) : NXPResponse {
    data class Result(
        @SerializedName(value = "agreementStatus", alternate = ["agreement_status"])
        val agreementStatus: NXPUserConsentAgreementStatus = NXPUserConsentAgreementStatus.None,
        @SerializedName(value = "agreedAt", alternate = ["agreed_at"])
        val agreedAt: String? = null,
    )
}
