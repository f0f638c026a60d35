/*
 * Keeps one shared, observable snapshot of touch, video and ticket-box ticket limits and
 * receivable counts. At startup it publishes the counts cached in TicketPreference. A cash-box
 * sync fetches the configured boxes through CashBoxSDK, converts each box into ticket counts,
 * saves them to the preference, posts them to observers and then passes the three receivable
 * counts to the caller. synchronizationFrequency skips the network request when the last sync is
 * under ten minutes old and answers from the current value or the preference instead. clear posts
 * all-default entities.
 */
package com.zenrovel.cashblock.roulette.base.data.livedata

import com.zenrovel.cashblock.roulette.RouletteSettings
import com.zenrovel.cashblock.roulette.base.data.model.entity.TicketBoxEntity
import com.zenrovel.cashblock.roulette.base.data.model.entity.TicketConditionEntity
import com.zenrovel.cashblock.roulette.base.data.model.entity.TouchTicketEntity
import com.zenrovel.cashblock.roulette.base.data.model.entity.VideoTicketEntity
import com.zenrovel.cashblock.roulette.base.data.preference.TicketPreference
import com.zenrovel.cashblock.unit.cashbox.CashBoxSDK
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxList
import com.zenrovel.cashblock.unit.cashbox.model.CashBoxInfo
import androidx.lifecycle.MutableLiveData

import org.joda.time.DateTime

internal object TicketLiveData : MutableLiveData<TicketConditionEntity>() {

    /**
     * Created on first use, so RouletteSettings.appContext must already be set when the object is
     * first touched.
     */
    private val ticketSetting by lazy {
        TicketPreference.instance(RouletteSettings.appContext)
    }

    init {
        // Seeds observers with the last saved counts so they have numbers before any sync
        // finishes.
        innerPostValue(
            touchTicket = TouchTicketEntity(
                limitTicketCount = ticketSetting.touchLimitCount,
                limitPeriod = ticketSetting.touchLimitPeriod,
                receivableTicketCount = ticketSetting.touchReceivableCount
            ),
            videoTicket = VideoTicketEntity(
                limitTicketCount = ticketSetting.videoLimitCount,
                limitPeriod = ticketSetting.videoLimitPeriod,
                receivableTicketCount = ticketSetting.videoReceivableCount
            ),
            ticketBox = TicketBoxEntity(
                limitTicketCount = ticketSetting.ticketBoxLimitCount,
                limitPeriod = ticketSetting.ticketBoxLimitPeriod,
                receivableTicketCount = ticketSetting.ticketBoxReceivableCount
            )
        )
    }

    private fun innerPostValue(
        touchTicket: TouchTicketEntity,
        videoTicket: VideoTicketEntity,
        ticketBox: TicketBoxEntity
    ) {
        // postValue can be called from any thread, including the SDK callback, and delivers on the
        // main thread later; if several posts come before delivery, only the last is kept.
        postValue(
            TicketConditionEntity(
                touchTicket = touchTicket,
                videoTicket = videoTicket,
                ticketBox = ticketBox
            )
        )
    }

    /**
     * Box IDs that are empty are left out of the request, so an unconfigured ticket type keeps its
     * default entity.
     */
    private fun requestCashBoxCondition(callback: (ticketBoxCount: Int, touchCount: Int, videoCount: Int) -> Unit) {
        val cashboxIds = mutableListOf<String>()
        RouletteSettings.cashBoxTouchTicket
            .takeIf { it.isNotEmpty() }
            ?.let { cashboxIds.add(it) }

        RouletteSettings.cashBoxVideoTicket
            .takeIf { it.isNotEmpty() }
            ?.let { cashboxIds.add(it) }

        RouletteSettings.cashBoxTicketBox
            .takeIf { it.isNotEmpty() }
            ?.let { cashboxIds.add(it) }

        CashBoxSDK.getBoxList(RouletteSettings.appContext, cashboxIds, object : ICashBoxList {
            override fun onResponse(cashBoxes: List<CashBoxInfo>) {
                // These defaults stay in place for any ticket type whose box ID is missing from
                // the response.
                var ticketBox = TicketBoxEntity()
                var touchTicket = TouchTicketEntity()
                var videoTicket = VideoTicketEntity()

                // A positive lotteryReward acts as a multiplier and anything else counts as 1. For
                // example, limitCount 5, remainCount 3 and lotteryReward 2 give a limit of 10 and
                // 6 receivable; with lotteryReward 0 they give 5 and 3. If two settings hold the
                // same ID, that one box fills both entities.
                cashBoxes.forEach {
                    // 티켓박스
                    if (it.boxId == RouletteSettings.cashBoxTicketBox) {
                        ticketBox = TicketBoxEntity(
                            limitTicketCount = it.limitCount * (if (it.lotteryReward > 0) it.lotteryReward else 1),
                            limitPeriod = it.period,
                            receivableTicketCount = it.remainCount * (if (it.lotteryReward > 0) it.lotteryReward else 1),
                        )
                    }

                    //터치 티켓
                    if (it.boxId == RouletteSettings.cashBoxTouchTicket) {
                        touchTicket = TouchTicketEntity(
                            limitTicketCount = it.limitCount * (if (it.lotteryReward > 0) it.lotteryReward else 1),
                            limitPeriod = it.period,
                            receivableTicketCount = it.remainCount * (if (it.lotteryReward > 0) it.lotteryReward else 1),
                        )
                    }

                    //비디오 티켓
                    if (it.boxId == RouletteSettings.cashBoxVideoTicket) {
                        videoTicket = VideoTicketEntity(
                            limitTicketCount = it.limitCount * (if (it.lotteryReward > 0) it.lotteryReward else 1),
                            limitPeriod = it.period,
                            receivableTicketCount = it.remainCount * (if (it.lotteryReward > 0) it.lotteryReward else 1),
                        )
                    }
                }
                //저장
                ticketSetting.update(
                    touchLimitCount = touchTicket.limitTicketCount,
                    touchLimitPeriod = touchTicket.limitPeriod,
                    touchReceivableCount = touchTicket.receivableTicketCount,

                    videoLimitCount = videoTicket.limitTicketCount,
                    videoLimitPeriod = videoTicket.limitPeriod,
                    videoReceivableCount = videoTicket.receivableTicketCount,

                    ticketBoxLimitCount = ticketBox.limitTicketCount,
                    ticketBoxLimitPeriod = ticketBox.limitPeriod,
                    ticketBoxReceivableCount = ticketBox.receivableTicketCount,
                )
                // The counts are saved before posting, so the next process start seeds from this
                // result even if the post is never observed.
                innerPostValue(
                    touchTicket = touchTicket,
                    videoTicket = videoTicket,
                    ticketBox = ticketBox
                )
                // The arguments go in the order ticket box, touch, video, which matches the
                // callback's parameter names.
                callback(ticketBox.receivableTicketCount, touchTicket.receivableTicketCount, videoTicket.receivableTicketCount)
            }
        })
    }

    fun clear() {
        // Any failure from posting is reported through pixel rather than thrown to the caller.
        runCatching {
            postValue(
                TicketConditionEntity(
                    touchTicket = TouchTicketEntity(),
                    videoTicket = VideoTicketEntity(),
                    ticketBox = TicketBoxEntity()
                )
            )
        }.onFailure { RouletteSettings.pixel.error(it, source = "TicketLiveData") { "TicketLiveData.clear # exception #" } }
    }

    /**
     * Always goes to the network, with no ten-minute check.
     */
    fun synchronization(callback: (ticketBoxCount: Int, touchCount: Int, videoCount: Int) -> Unit) {
        requestCashBoxCondition(callback)
    }

    fun synchronizationFrequency(callback: (ticketBoxCount: Int, touchCount: Int, videoCount: Int) -> Unit) {
        val systemSyncTime = ticketSetting.receivableSyncTime

        // 1000 * 60 * 10 is 600000 ms, which is ten minutes. For example, a last sync at 0 and a
        // current time of 300000 take the stored branch. That branch reads the LiveData value
        // first, which can still be null right after init because postValue is asynchronous, and
        // then falls back to the saved preference counts.
        if ((DateTime().millis - systemSyncTime) >= (1000 * 60 * 10)) {
            // The sync time is written only after a response arrives, so calls made while a
            // request is still pending also start their own request.
            requestCashBoxCondition { ticketBoxCount, touchCount, videoCount ->
                ticketSetting.update(
                    receivableSyncTime = DateTime().millis,
                )
                callback(ticketBoxCount, touchCount, videoCount)
            }
        } else {
            //stored-data
            callback(
                value?.ticketBox?.receivableTicketCount ?: ticketSetting.ticketBoxReceivableCount,
                value?.touchTicket?.receivableTicketCount ?: ticketSetting.touchReceivableCount,
                value?.videoTicket?.receivableTicketCount ?: ticketSetting.videoReceivableCount,
            )
        }
    }
}
