/*
 * Reports roulette ticket counts and the block balance, but only for a logged-in session. Each
 * public entry point runs the same chain, with every step starting the next from its callback: the
 * session check, then a balance sync through TicketBalanceLiveData, then ticket counts from
 * TicketLiveData. Counts come from the cached TicketLiveData value unless it is missing or flagged
 * for sync, and only then does a network sync run. Listeners get -1 in place of results when the
 * session check fails. periodText separately turns a minute count into day, hour and minute text.
 */
package com.zenrovel.cashblock.roulette.base.contractor

import android.content.Context
import com.zenrovel.cashblock.business.data.usecase.block.session.IBlockLoginAction
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.roulette.R
import com.zenrovel.cashblock.roulette.RouletteSettings
import com.zenrovel.cashblock.roulette.base.data.livedata.TicketBalanceLiveData
import com.zenrovel.cashblock.roulette.base.data.livedata.TicketLiveData
import com.zenrovel.cashblock.roulette.base.data.model.listener.ITicketBoxCount
import com.zenrovel.cashblock.roulette.base.data.model.listener.ITicketCount
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.PeriodType

object TicketConditionContractor {
    /**
     * Tag passed to the error logger in periodText's catch block.
     */
    private const val SourceName: String = "TicketConditionManager"

    /**
     * Hands the listener only the ticket box count and ignores the touch and video counts.
     */
    fun checkTicketBoxCondition(context: Context, listener: ITicketBoxCount) {
        //0. Check the user's login session
        checkSession(
            context = context,
            callback = { isLoginUser ->
                when (isLoginUser) {
                    true -> {
                        //1. Synchronization BlockBalance
                        checkBalance(
                            callback = {
                                //2. Synchronization FrequencyLimit
                                checkConditionFrequency { receivableSnimetTicketCount, _, _ ->
                                    listener.callback(receivableSnimetTicketCount)
                                }
                            }
                        )
                    }

                    false -> {
                        // -1 tells the listener the session check failed, so the balance and count
                        // steps never ran.
                        listener.callback(-1)
                    }
                }
            }
        )

    }

    /**
     * Unlike checkTicketBoxCondition, this reports the synced balance together with the touch and
     * video counts, and drops the box count.
     */
    fun checkTicketCondition(context: Context, listener: ITicketCount) {
        //0. Check the user's login session
        checkSession(
            context = context,
            callback = { isLoginUser ->
                when (isLoginUser) {
                    true -> {
                        //1. Synchronization BlockBalance
                        checkBalance(
                            callback = { blockBalance ->
                                //2. Synchronization FrequencyLimit
                                checkConditionFrequency { _, receivableTTicketCount, receivableVTicketCount ->
                                    listener.callback(blockBalance, receivableTTicketCount + receivableVTicketCount)
                                }
                            }
                        )
                    }

                    false -> {
                        listener.callback(-1, -1)
                    }
                }
            }
        )
    }

    internal fun checkCondition(
        forceSync: Boolean = false,
        callback: (receivableSnimetTicketCount: Int, receivableTTicketCount: Int, receivableVTicketCount: Int) -> Unit
    ) {
        // A sync runs when there is no cached value, when any of the three ticket parts has
        // needSync set, or when forceSync is true. Otherwise the cached counts are used, and a
        // missing part counts as 0.
        if ((TicketLiveData.value == null || TicketLiveData.value?.ticketBox?.needSync == true || TicketLiveData.value?.touchTicket?.needSync == true || TicketLiveData.value?.videoTicket?.needSync == true) || forceSync) {
            TicketLiveData.synchronization(callback)
        } else {
            val receivableSnimetTicketCount: Int = TicketLiveData.value?.ticketBox?.receivableTicketCount ?: 0
            val receivableTTicketCount: Int = TicketLiveData.value?.touchTicket?.receivableTicketCount ?: 0
            val receivableVTicketCount: Int = TicketLiveData.value?.videoTicket?.receivableTicketCount ?: 0
            callback(receivableSnimetTicketCount, receivableTTicketCount, receivableVTicketCount)
        }
    }

    internal fun checkConditionFrequency(
        callback: (receivableSnimetTicketCount: Int, receivableTTicketCount: Int, receivableVTicketCount: Int) -> Unit
    ) {
        // Same cache test as checkCondition, but it cannot be forced and it calls
        // synchronizationFrequency instead of synchronization.
        if (TicketLiveData.value == null || TicketLiveData.value?.ticketBox?.needSync == true || TicketLiveData.value?.touchTicket?.needSync == true || TicketLiveData.value?.videoTicket?.needSync == true) {
            TicketLiveData.synchronizationFrequency(callback)
        } else {
            val receivableSnimetTicketCount: Int = TicketLiveData.value?.ticketBox?.receivableTicketCount ?: 0
            val receivableTTicketCount: Int = TicketLiveData.value?.touchTicket?.receivableTicketCount ?: 0
            val receivableVTicketCount: Int = TicketLiveData.value?.videoTicket?.receivableTicketCount ?: 0
            callback(receivableSnimetTicketCount, receivableTTicketCount, receivableVTicketCount)
        }
    }

    /**
     * The callback gets no counts; it only signals that the chain finished. It is called on both
     * the logged-in and logged-out branches.
     */
    fun syncTicketCondition(
        context: Context,
        forceSync: Boolean = false,
        callback: () -> Unit = {}
    ) {
        checkSession(
            context = context,
            callback = { isLoginUser ->
                if (isLoginUser) {
                    checkBalance(
                        callback = {
                            checkCondition(
                                forceSync = forceSync,
                                callback = { _, _, _ ->
                                    callback()
                                }
                            )
                        }
                    )
                } else {
                    callback()
                }
            }
        )
    }

    internal fun checkBalance(callback: (balance: Int) -> Unit = {}) {
        // Only the balance is passed on; the first value from the synchronization callback is
        // discarded.
        TicketBalanceLiveData.synchronization { _, balance ->
            callback(balance)
        }
    }

    private fun checkSession(context: Context, callback: (Boolean) -> Unit) {
        // The failure reason is ignored, so any session failure is treated the same as a
        // logged-out user.
        SessionUseCase.instance(context).checkSession(object : IBlockLoginAction {
            override fun onSuccess() {
                callback(true)
            }

            override fun onFailure(reason: String) {
                callback(false)
            }
        })
    }

    /**
     * Builds the text by joining formatted day, hour and minute parts, leaving out each part that
     * is not positive.
     */
    fun periodText(context: Context, currentPeriodMinutes: Int): String {
        var remainTimeText = ""

        try {
            val now = DateTime()
            val end = DateTime().plusMinutes(currentPeriodMinutes)
            // If currentPeriodMinutes is negative, end falls before now, so the arguments are
            // swapped to keep the period positive.
            val period = if (end.isAfter(now)) Period(now, end, PeriodType.dayTime()) else Period(end, now, PeriodType.dayTime())

            val remainDay = period.toStandardDays().days
            val remainHour = period.toStandardHours().hours
            val remainMinute = period.toStandardMinutes().minutes

            // The hour and minute totals are reduced by the time already shown as days. For 1500
            // minutes: 1 day, 25 total hours and 1500 total minutes give hour = 25 - 24 = 1 and
            // minute = 1500 - (1440 + 60) = 0, so only the day and hour parts are added.
            val dayInHour = remainDay * 24

            val hour = remainHour - dayInHour
            val minute = remainMinute - (dayInHour * 60 + hour * 60)

            remainDay.let { day ->
                if (day > 0) {
                    // When every part is zero or less, nothing is appended and the text stays as
                    // it was first set.
                    val daysFormat = context.getString(R.string.acb_roulette_string_time_date)
                    remainTimeText += String.format(daysFormat, day)
                }
            }

            hour.let { hour ->
                if (hour > 0) {
                    val hourFormat = context.getString(R.string.acb_roulette_string_time_hour)
                    remainTimeText += String.format(hourFormat, hour)
                }
            }

            minute.let { minute ->
                if (minute > 0) {
                    val minuteFormat = context.getString(R.string.acb_roulette_string_time_minute)
                    remainTimeText += String.format(minuteFormat, minute)
                }
            }

        } catch (exception: Exception) {
            // The error is logged under SourceName, and the text is then replaced by the whole
            // period shown as minutes, without splitting it into days and hours.
            RouletteSettings.pixel.error(exception, SourceName) { "periodText ${exception.toString()}" }
            // on failure, fall back to the whole period shown as minutes
            val minuteFormat = context.getString(R.string.acb_roulette_string_time_minute)
            remainTimeText = String.format(minuteFormat, currentPeriodMinutes)
        }
        return remainTimeText
    }
}
