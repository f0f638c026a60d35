package com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.response

import com.google.gson.annotations.SerializedName
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model.NXPConsentPopupContentsInfo

/**
 * The sdk-api answer of a consent popup: the user's agreement_status for the placement (0 not
 * answered yet, 1 agreed, 2 disagreed) and the popup to show (result), whose agreements name
 * every placement one answer covers. The cache keeps an answer only once agreement_status is
 * above 0.
 */
data class NXPGetConsentPopupResponse(
    @SerializedName("agreement_status")
    val agreementStatus: Int = 0,
    val result: ResultSet? = null,
) : NXPResponse {

    /**
     * The popup: its ids, button_type ("1" one button, else confirm and cancel), the texts in
     * contents_info and the placements it asks about.
     */
    data class ResultSet(
        val id: String? = null,
        val gid: String? = null,
        val placement_code: String? = null,
        val button_type: String? = null,
        val contents_info: NXPConsentPopupContentsInfo? = null,
        val agreements: List<Agreement>? = null,
    )

    /** One placement the popup's answer applies to. */
    data class Agreement(
        val placement_code: String,
    )
}
