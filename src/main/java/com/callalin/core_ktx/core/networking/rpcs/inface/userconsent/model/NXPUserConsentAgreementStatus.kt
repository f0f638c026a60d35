package com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model

import com.google.gson.annotations.SerializedName

/**
 * A user's answer to a consent placement as the server sends it (agreement_status): 0 not answered
 * yet, 1 agreed, 2 disagreed. Unknown is the client's own value for a status it couldn't read.
 */
enum class NXPUserConsentAgreementStatus(val value: Int) {
    @SerializedName("-1")
    Unknown(-1),

    @SerializedName("0")
    None(0),

    @SerializedName("1")
    Agree(1),

    @SerializedName("2")
    Disagree(2);
}
