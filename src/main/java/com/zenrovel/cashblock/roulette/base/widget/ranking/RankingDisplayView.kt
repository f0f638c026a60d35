package com.zenrovel.cashblock.roulette.base.widget.ranking

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.service.roulette.RouletteInteractor
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteWidgetRankingDisplayBinding

/**
 * The winners' board: the server's latest winner messages, one line at a time, rotating every
 * [rotateMillis]; the empty text when there are none or the list could not be read.
 */
internal class RankingDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val vb = AcbRouletteWidgetRankingDisplayBinding.inflate(LayoutInflater.from(context), this, true)
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    private var adapter: RankingDisplayViewAdapter? = null
    private val rotateMillis = 3000L

    /** 0: the theme's colours (main screen), else the plain dark ones. */
    var displayType: Int = 0

    private val rotation = object : Runnable {
        override fun run() {
            adapter?.requestScroll()
            postDelayed(this, rotateMillis)
        }
    }

    init {
        vb.rankingDisplayList.layoutManager = layoutManager
    }

    fun request() {
        val session = SessionUseCase.instance(context)
        RouletteInteractor.Roulette(context, session.blockConfig).retrieveRankingList { result ->
            val messages = (result as? InteractDataResult.Success)?.contract.orEmpty()
            vb.rankingDisplayNull.isVisible = messages.isEmpty()
            vb.rankingDisplayList.isVisible = messages.isNotEmpty()
            adapter = RankingDisplayViewAdapter(context, displayType, layoutManager, messages)
            vb.rankingDisplayList.adapter = adapter
            removeCallbacks(rotation)
            if (messages.size > 1) postDelayed(rotation, rotateMillis)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(rotation)
        super.onDetachedFromWindow()
    }
}
