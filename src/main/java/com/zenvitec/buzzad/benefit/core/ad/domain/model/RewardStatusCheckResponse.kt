/*
 * Wraps the status returned by a reward check, read from the JSON reward_status field into one of
 * nine RewardStatus constants.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.model

import androidx.annotation.RestrictTo
import com.google.gson.annotations.SerializedName

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class RewardStatusCheckResponse(
    @SerializedName("reward_status")
    val result: RewardStatus,
) {
    /**
     * Gson maps each lowercase JSON string to the constant annotated with it, so "not_issued"
     * becomes NOT_ISSUED.
     */
    enum class RewardStatus {
        @SerializedName("receivable")
        RECEIVABLE,

        @SerializedName("not_requested")
        NOT_REQUESTED,

        @SerializedName("already_received")
        ALREADY_RECEIVED,

        @SerializedName("exhausted")
        EXHAUSTED,

        @SerializedName("invalid")
        INVALID,

        @SerializedName("pending")
        PENDING,

        @SerializedName("success")
        SUCCESS,

        @SerializedName("fail")
        FAIL,

        @SerializedName("not_issued")
        NOT_ISSUED,
    }
}
