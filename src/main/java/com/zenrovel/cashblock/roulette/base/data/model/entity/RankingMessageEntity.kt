package com.zenrovel.cashblock.roulette.base.data.model.entity

import org.joda.time.DateTime

/**
 * createDateTime is nullable, so readers must handle a missing timestamp.
 */
data class RankingMessageEntity(
    val message: String,
    val rewardText: String,
    val createDateTime: DateTime?
)
