package com.zenrovel.cashblock.roulette.presentation.view.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataViewModelResult
import com.zenrovel.cashblock.business.data.interact.service.roulette.RouletteInteractor
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteData
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteParticipateData
import com.zenrovel.cashblock.library.toast.ToastView
import com.zenrovel.cashblock.library.widget.xheader.XHeaderView
import com.zenrovel.cashblock.roulette.RouletteSettings
import com.zenrovel.cashblock.roulette.base.data.livedata.TicketBalanceLiveData
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteActivityRoulettePlayBinding
import com.zenrovel.cashblock.roulette.presentation.AppBaseActivity
import com.zenrovel.cashblock.roulette.presentation.viewmodel.roulette.RoulettePlayViewModel

/**
 * One roulette game: the play button spends the game's tickets on the server
 * (RoulettePlayViewModel.participate), the board turns ten times and stops on the win angle for a
 * reward, on a losing angle otherwise, then the result shows; a winner may leave a message for the
 * winners' board.
 */
internal class RoulettePlayActivity : AppBaseActivity() {

    override val sourceName: String = "RoulettePlayActivity"

    internal val vb: AcbRouletteActivityRoulettePlayBinding by lazy {
        AcbRouletteActivityRoulettePlayBinding.inflate(LayoutInflater.from(this))
    }
    private val viewModel by lazy { RoulettePlayViewModel.create(application, this) }
    private var spinning = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rouletteId = intent.getStringExtra(EXTRA_ID)
        if (rouletteId.isNullOrEmpty()) {
            finish()
            return
        }
        setContentViewWith(vb.root, "block:roulette:play:view", mapOf("serviceName" to RouletteSettings.blockServiceType.value, "rouletteID" to rouletteId))
        vb.headerView.apply {
            setButtonActionClose { finish() }
            applyStyle(headerType = XHeaderView.HeaderType.SUB, type = RouletteSettings.blockProductType, blockServiceType = RouletteSettings.blockServiceType)
            updateTitleText(intent.getStringExtra(EXTRA_TITLE).orEmpty())
        }
        vb.ticketQuantity.text = intent.getIntExtra(EXTRA_TICKETS, 0).toString()
        vb.resultContainer.visibility = View.GONE
        vb.winnerDisplayView.displayType = 1
        vb.winnerDisplayView.request()

        vb.rouletteActionPlay.setOnClickListener {
            if (!spinning) viewModel.participate(rouletteId)
        }
        viewModel.playResult.observe(this) { result ->
            when (result) {
                is InteractDataViewModelResult.InProgress -> spinning = true
                is InteractDataViewModelResult.Complete -> spin(result.result)
                is InteractDataViewModelResult.Error -> {
                    spinning = false
                    ToastView.show(this, result.failure.message)
                }
            }
        }
    }

    private fun spin(outcome: RouletteParticipateData) {
        TicketBalanceLiveData.forceUpdate(outcome.ticketBalance)
        val won = outcome.reward > 0
        val stop = if (won) RouletteSettings.Roulette.angleWin else RouletteSettings.Roulette.angleLose.random()
        ObjectAnimator.ofFloat(vb.rouletteBoard, View.ROTATION, 0F, RouletteSettings.Roulette.rotate + stop).apply {
            duration = 4000L
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = showResult(outcome)
            })
        }.start()
    }

    private fun showResult(outcome: RouletteParticipateData) {
        spinning = false
        vb.resultContainer.visibility = View.VISIBLE
        vb.resultRewardText.text = outcome.reward.toString()
        vb.resultMessageContainer.visibility = if (outcome.reward > 0) View.VISIBLE else View.GONE
        vb.resultConfirm.setOnClickListener {
            val message = vb.resultMessage.text?.toString().orEmpty()
            if (outcome.reward > 0 && message.isNotBlank()) {
                RouletteInteractor.Roulette(this, session.blockConfig).postRankingMessage(outcome.participateId, message) {
                    vb.winnerDisplayView.request()
                }
            }
            vb.resultContainer.visibility = View.GONE
        }
    }

    companion object {
        private const val EXTRA_ID = "roulette:id"
        private const val EXTRA_TITLE = "roulette:title"
        private const val EXTRA_TICKETS = "roulette:ticket-count"

        fun open(activity: Activity, roulette: RouletteData) {
            activity.startActivity(Intent(activity, RoulettePlayActivity::class.java).apply {
                putExtra(EXTRA_ID, roulette.rouletteId)
                putExtra(EXTRA_TITLE, roulette.title)
                putExtra(EXTRA_TICKETS, roulette.ticketCount)
            })
        }
    }
}
