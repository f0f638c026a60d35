package com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.response

import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model.NXPConsentPopupContentsInfo

/**
 * @brief 팝업 컨텐츠를 조회 응답 인터페이스
 */
data class NXPGetConsentPopupResponse(
    val id: String? = null,
    val gid: String? = null,
    val placement_code: String? = null,
    val button_type: String? = null,
    val contents_info: NXPConsentPopupContentsInfo? = null,
): NXPUserConsentResponse()
