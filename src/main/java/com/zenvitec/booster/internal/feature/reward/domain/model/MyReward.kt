package com.zenvitec.booster.internal.feature.reward.domain.model

/** A reward the user got from a campaign. */
internal data class MyReward(
    val id: String,
    val title: String,
    val amount: Long,
    val createdAt: Long,
)
