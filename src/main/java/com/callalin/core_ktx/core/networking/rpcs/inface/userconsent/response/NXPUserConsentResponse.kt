package com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.response

import com.google.gson.annotations.SerializedName
import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model.NXPUserConsentAgreementStatus

/**
 * @brief 사용자 동의여부를 체크, 저장, 삭제 응답 인터페이스
 */
open class NXPUserConsentResponse(
    @SerializedName(value = "agreementStatus", alternate = ["agreement_status"])
    val agreementStatus: NXPUserConsentAgreementStatus = NXPUserConsentAgreementStatus.None,
    @SerializedName(value = "agreedAt", alternate = ["agreed_at"])
    val agreedAt: String? = null
) : NXPResponseBase()
