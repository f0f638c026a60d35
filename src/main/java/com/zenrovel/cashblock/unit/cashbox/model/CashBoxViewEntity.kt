/*
 * Holds what a cash box screen needs in one immutable value: styled start and touch texts, touch,
 * remain and limit counts, active and welcome flags, a period, button text, four ad set settings
 * and optional images.
 */
package com.zenrovel.cashblock.unit.cashbox.model

import android.graphics.drawable.Drawable
import android.text.Spanned
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetBottomBanner
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetClose
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetOpen
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetPopup

/**
 * The three image properties have defaults, so callers may leave them out; the images are then
 * null and the list is empty. Because this is a data class, copy() can change one property while
 * keeping the rest, and the copy shares the same drawable objects.
 */
data class CashBoxViewEntity(
    val boxId: String,
    val boxName: String,
    val startTitle: Spanned,
    val startMessage: Spanned,
    val touchTitle: Spanned,
    val touchMessage: Spanned,
    val touchCount: Int,
    val remainCount: Int,
    val isActive: Boolean,
    val isWelcome: Boolean,
    val period: Int,
    val limitCount: Int,
    val rewardButtonText: String,
    val adSetBottomBanner: RewardBoxAdSetBottomBanner,
    val adSetOpen: RewardBoxAdSetOpen,
    val adSetClose: RewardBoxAdSetClose,
    val adSetPopup: RewardBoxAdSetPopup,
    val openDrawable: Drawable? = null,
    val closeDrawable: Drawable? = null,
    val boxDrawableList: List<Drawable> = mutableListOf()
)
