package com.zenrovel.cashblock.roulette.base.widget.banner.ticketbox

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenrovel.cashblock.roulette.base.contractor.RouletteContractor
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteWidgetBannerTicketBoxBinding

/**
 * The ticket box banner of the main screen: shown while a ticket box can be received; its button
 * opens the ticket box's cash box.
 */
internal class BannerTicketBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val vb = AcbRouletteWidgetBannerTicketBoxBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        vb.ticketBoxActionConfirm.setOnClickListener {
            (context as? Activity)?.let { RouletteContractor.launchTicketBox(it) }
        }
    }

    /** Shows the banner only while a ticket box is receivable. */
    fun update() {
        visibility = if (RouletteContractor.hasTicketBox(context)) VISIBLE else GONE
    }
}
