package com.zenrovel.cashblock.unit.cashbox.base

import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetPopup
import com.zenrovel.cashblock.unit.cashbox.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Where the cash box's popup ad and its close button go, from the box's ad set.
 */
@RunWith(RobolectricTestRunner::class)
class CashblockCashBoxUtilityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val popup = RewardBoxAdSetPopup(
        adUse = true, adPass = false, placementId = "p", adTiming = 3, adCloseButtonDelayTime = 0L,
        adViewCenterInScreen = false, adViewPositionRate = 0.5f, adCloseButtonPositionRate = 1f,
        adCloseButtonUnusualPositionRate = 2f, adCloseButtonSizeRate = 0.5f, adUnusualNetwork = listOf("odd"),
    )

    @Test
    fun unusualNetworksGetTheirOwnPositions() {
        val box = context.resources.getDimensionPixelSize(R.dimen.acb_dimen_unit_cashbox_box_height)
        val button = context.resources.getDimension(R.dimen.acb_dimen_unit_cashbox_popup_close_button_size)
        assertEquals((box * 0.5f).toInt(), CashBoxUtility.popupAdsViewPosition(context, popup, "usual"))
        assertEquals((box * 1.2f).toInt(), CashBoxUtility.popupAdsViewPosition(context, popup, "odd"))
        assertEquals(0, CashBoxUtility.popupAdsViewPosition(context, popup.copy(adViewCenterInScreen = true), "odd"))
        assertEquals((button * 2f).toInt(), CashBoxUtility.popupAdsViewCloseButtonPosition(context, popup, "odd"))
    }

    @Test
    fun closeButtonNeverShrinksBelowItsBaseSize() {
        val button = context.resources.getDimension(R.dimen.acb_dimen_unit_cashbox_popup_close_button_size).toInt()
        assertEquals(button, CashBoxUtility.popupAdsViewCloseButtonSize(context, popup))
        assertEquals(button * 2, CashBoxUtility.popupAdsViewCloseButtonSize(context, popup.copy(adCloseButtonSizeRate = 2f)))
    }

    @Test
    fun exposeCountStaysBelowItsLimit() {
        repeat(20) {
            val count = CashBoxUtility.popupExposeCount(3, 4)
            assertTrue(count in 1..3)
        }
    }
}
