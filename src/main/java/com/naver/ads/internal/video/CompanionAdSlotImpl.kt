package com.naver.ads.internal.video

import android.view.ViewGroup
import com.naver.ads.video.player.CompanionAdSlot

/**
 * A slot for a companion ad inside the app's container; viewTag marks the view shown in it.
 */
internal class CompanionAdSlotImpl(
    override val width: Int,
    override val height: Int,
    override val container: ViewGroup,
    override val renderingType: CompanionAdSlot.RenderingType,
    val createdAtMillis: Long
) : CompanionAdSlot {

    val viewTag: String = "companion_ad_slot_$createdAtMillis"

    private val clickListeners = mutableListOf<CompanionAdSlot.ClickListener>()

    override fun addClickListener(clickListener: CompanionAdSlot.ClickListener) {
        clickListeners.add(clickListener)
    }

    fun notifyClicked() {
        clickListeners.forEach { it.onCompanionAdClick() }
    }

    override fun isFilled(): Boolean = container.findViewWithTag<android.view.View>(viewTag) != null
}
