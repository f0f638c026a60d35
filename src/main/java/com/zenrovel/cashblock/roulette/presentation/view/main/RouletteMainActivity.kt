package com.zenrovel.cashblock.roulette.presentation.view.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataViewModelResult
import com.zenrovel.cashblock.domain.basement.block.BlockLandingType
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteData
import com.zenrovel.cashblock.library.widget.xheader.XHeaderView
import com.zenrovel.cashblock.product.component.support.SupportComponent
import com.zenrovel.cashblock.roulette.RouletteSettings
import com.zenrovel.cashblock.roulette.base.contractor.AttendanceContractor
import com.zenrovel.cashblock.roulette.base.contractor.LandingContractor
import com.zenrovel.cashblock.roulette.base.contractor.RouletteContractor
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteActivityRouletteMainBinding
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteItemRouletteBinding
import com.zenrovel.cashblock.roulette.presentation.AppBaseActivity
import com.zenrovel.cashblock.roulette.presentation.view.play.RoulettePlayActivity
import com.zenrovel.cashblock.roulette.presentation.view.ticket.TicketHistoryActivity
import com.zenrovel.cashblock.roulette.presentation.viewmodel.roulette.RouletteListViewModel
import com.zenrovel.cashblock.roulette.presentation.viewmodel.ticket.TicketViewModel

/**
 * The roulette's main screen: the ticket balance (to the ticket history), the games from the
 * server (each opening the play screen), the ways to get tickets (touch and video cash boxes, the
 * offer wall, the ticket box banner), the winners' board and the bottom banner; the attendance
 * popup when due.
 */
internal class RouletteMainActivity : AppBaseActivity() {

    override val sourceName: String = "RouletteMainActivity"

    internal val vb: AcbRouletteActivityRouletteMainBinding by lazy {
        AcbRouletteActivityRouletteMainBinding.inflate(LayoutInflater.from(this))
    }
    private val listViewModel by lazy { RouletteListViewModel.create(application, this) }
    private val ticketViewModel by lazy { TicketViewModel.create(application, this) }
    private val adapter = GameAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWith(vb.root, "block:roulette:main:view", mapOf("serviceName" to RouletteSettings.blockServiceType.value))
        vb.headerView.apply {
            setButtonActionClose { finish() }
            applyStyle(headerType = XHeaderView.HeaderType.MAIN, type = RouletteSettings.blockProductType, blockServiceType = RouletteSettings.blockServiceType)
        }
        vb.campaignMessage.text = remoteProperty.roulette.name

        ticketViewModel.balance.observe(this) { balance ->
            vb.ticketBalance.text = if (balance >= 0) balance.toString() else "-"
        }
        vb.ticketBalance.setOnClickListener { TicketHistoryActivity.open(this) }
        ticketViewModel.ticketBox.observe(this) { vb.ticketBoxBanner.update() }
        ticketViewModel.touchTicket.observe(this) { vb.acquireTouchTicketCondition.text = "${it.receivableTicketCount}/${it.limitTicketCount}" }
        ticketViewModel.videoTicket.observe(this) { vb.acquireVideoTicketCondition.text = "${it.receivableTicketCount}/${it.limitTicketCount}" }
        ticketViewModel.synchronization()

        vb.acquireTouchTicketContainer.setOnClickListener { RouletteContractor.launchTouchTicket(this) }
        vb.acquireVideoTicketContainer.setOnClickListener { RouletteContractor.launchVideoTicket(this) }
        vb.acquireOfferwallTicketContainer.setOnClickListener {
            LandingContractor.requestLanding(
                blockServiceType = RouletteSettings.blockServiceType,
                ownerActivity = this,
                blockLandingType = BlockLandingType.OFFERWALL_APP_MAIN_LIST,
                fallback = {}
            )
        }
        vb.footerServiceTerm.setOnClickListener {
            SupportComponent.openTermsView(session.blockConfig.blockAppId, this, RouletteSettings.blockServiceType)
        }

        vb.rouletteListContent.layoutManager = LinearLayoutManager(this)
        vb.rouletteListContent.adapter = adapter
        vb.rouletteListRetry.setOnClickListener { listViewModel.request() }
        listViewModel.result.observe(this) { result ->
            vb.rouletteListLoading.visibility = if (result is InteractDataViewModelResult.InProgress) View.VISIBLE else View.GONE
            vb.rouletteListError.visibility = if (result is InteractDataViewModelResult.Error) View.VISIBLE else View.GONE
            val games = (result as? InteractDataViewModelResult.Complete)?.result
            vb.rouletteListEmpty.visibility = if (games != null && games.isEmpty()) View.VISIBLE else View.GONE
            vb.rouletteListContent.visibility = if (!games.isNullOrEmpty()) View.VISIBLE else View.GONE
            adapter.submit(games.orEmpty())
        }
        listViewModel.request()

        vb.winnerMessageBoard.request()
        remoteProperty.getBannerViewProperty(RouletteSettings.blockProductType, RouletteSettings.blockServiceType).subViewBottomBanner.let {
            if (it.isAvailable) {
                vb.bannerLinearView.visibility = View.VISIBLE
                vb.bannerLinearView.setPlacementId(it.apid)
                vb.bannerLinearView.requestAd()
            } else {
                vb.bannerLinearView.visibility = View.GONE
            }
        }
        AttendanceContractor.instance(this).sync(this) {}
    }

    override fun onResume() {
        super.onResume()
        vb.bannerLinearRewardMediationView.onResume()
    }

    override fun onPause() {
        vb.bannerLinearRewardMediationView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        vb.bannerLinearRewardMediationView.onDestroy()
        super.onDestroy()
    }

    inner class GameAdapter : RecyclerView.Adapter<GameAdapter.Holder>() {
        private val games = mutableListOf<RouletteData>()

        fun submit(items: List<RouletteData>) {
            games.clear()
            games.addAll(items)
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }

        inner class Holder(val ib: AcbRouletteItemRouletteBinding) : RecyclerView.ViewHolder(ib.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(AcbRouletteItemRouletteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val game = games[position]
            holder.ib.itemRouletteName.text = game.title
            holder.ib.itemRouletteTicketAmount.text = game.ticketCount.toString()
            holder.ib.root.setOnClickListener { RoulettePlayActivity.open(this@RouletteMainActivity, game) }
        }

        override fun getItemCount(): Int = games.size
    }

    companion object {
        fun open(activity: Activity) {
            activity.startActivity(Intent(activity, RouletteMainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        }
    }
}
