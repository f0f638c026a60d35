package com.zenvitec.booster.internal.feature.point.domain

/** The user's points and the name of their unit. */
internal data class Point(
    val amount: Long,
    val unit: String,
)

/** One use of points: what they went to, how many and when. */
internal data class PointRedemptionHistory(
    val id: String,
    val title: String,
    val amount: Long,
    val createdAt: Long,
)
