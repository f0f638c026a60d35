/*
 * Immutable result of an open attempt, made of a success flag, box identity, counts, and an
 * optional styled reward title and message.
 */
package com.zenrovel.cashblock.unit.cashbox.model

import android.text.Spanned

data class CashBoxOpenEntity(
    val openSuccess: Boolean,
    val openBoxId: String,
    val openBoxName: String,
    val openBoxRemainCount: Int,
    val openBoxLimitCount: Int,
    val openBoxRewardTitle: Spanned? = null,
    val openBoxRewardMessage: Spanned? = null
)
