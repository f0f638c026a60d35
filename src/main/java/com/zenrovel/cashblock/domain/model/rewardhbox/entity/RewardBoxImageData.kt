package com.zenrovel.cashblock.domain.model.rewardhbox.entity

/**
 * One image of a reward box and where the box screen shows it.
 */
data class RewardBoxImageData(val imageUrl: String, val locateType: RewardBoxImageLocateType, val displayOrder: Int = 0)

/**
 * Where a box image goes: the opened box, one of the tapping frames, or the closed box; value is
 * the server's name.
 */
enum class RewardBoxImageLocateType(val value: String) {
    OPEN("open"),
    TOUCH("touch"),
    CLOSE("close");

    companion object {
        fun of(value: String): RewardBoxImageLocateType? = entries.firstOrNull { it.value == value }
    }
}
