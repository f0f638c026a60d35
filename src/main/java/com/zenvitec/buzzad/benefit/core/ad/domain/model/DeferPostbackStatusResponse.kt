/*
 * Holds whether a deferred postback produced a reward, read from the JSON reward field; the Kotlin
 * default is false.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.model

import androidx.annotation.RestrictTo
import com.google.gson.annotations.SerializedName

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class DeferPostbackStatusResponse(
    @SerializedName("reward")
    val reward: Boolean = false,
)
