/*
 * Keeps the app-wide ticket balance as one observable value, persisted to TicketPreference and
 * announced on BlockEventBus whenever it changes. Every write goes through the balance setter,
 * whether it comes from forceUpdate, clear or a server fetch in synchronization. While at least
 * one observer is active, a broadcast receiver listens for the TICKET_BALANCE_SYNC action and
 * starts synchronization, whose result is only logged. A failed fetch sets the balance to -1,
 * which observers see but which is not written to the preference.
 */
package com.zenrovel.cashblock.roulette.base.data.livedata

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.MutableLiveData
import com.zenrovel.cashblock.basement.app.BlockEventBus
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.service.inventory.InventoryInteractor
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockActionType
import com.zenrovel.cashblock.roulette.RouletteSettings
import com.zenrovel.cashblock.roulette.base.data.preference.TicketPreference

internal object TicketBalanceLiveData : MutableLiveData<Int>() {
    private const val SourceName = "TicketBalanceLiveData"
    /**
     * Callback for syncs started by the broadcast, where no caller waits for the result; it only
     * writes the outcome to the log.
     */
    private object SyncResultLogger : (Boolean, Int) -> Unit {
        fun logResult(success: Boolean, value: Int) {
            RouletteSettings.pixel.info(source = SourceName) { "actionReceiver::TICKET_BALANCE_SYNC -> { success:$success, value:$value }" }
        }
        override fun invoke(success: Boolean, value: Int) {
            logResult(success, value)
        }
    }

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return
            if (intent.action == BlockActionType.TICKET_BALANCE_SYNC.actionName) {
                synchronization(SyncResultLogger)
            }
        }
    }

    /**
     * The property starts from the last persisted value, but the LiveData value itself is set only
     * once this setter runs.
     */
    var balance: Int = TicketPreference.instance(RouletteSettings.appContext).balance
        private set(balance) {
            // Equal writes return early, so repeating a value neither posts to observers nor fires
            // the event bus.
            if (field == balance) return

            val appContext = RouletteSettings.appContext
            // -1 is kept out of storage: if a stored 5 is followed by a failed fetch, observers
            // get -1 but the preference still holds 5.
            if (balance != -1) {
                TicketPreference.instance(RouletteSettings.appContext).update(balance, true)
            }
            field = balance
            // postValue lets the setter be called from threads other than the main thread.
            postValue(balance)
            BlockEventBus.instance(appContext).postTicketBalanceUpdate(RouletteSettings.blockServiceType)
        }

    fun clear() {
        runCatching {
            // Writes 0 through the setter, so the zero is persisted and broadcast like any other
            // value.
            balance = 0
        }.onFailure { reason ->
            RouletteSettings.pixel.error(throwable = reason, source = SourceName) { "TicketBalanceLiveData.clear # exception #" }
        }
    }

    /**
     * Runs when the first observer becomes active; the receiver stays registered only until
     * onInactive removes it.
     */
    override fun onActive() {
        RouletteSettings.pixel.info(source = SourceName) { "onActive" }
        super.onActive()
        runCatching {
            val appContext = RouletteSettings.appContext
            val intentFilter = IntentFilter()
            intentFilter.addAction(BlockActionType.TICKET_BALANCE_SYNC.actionName)
            RouletteSettings.pixel.info(source = SourceName) { "onInactive -> registerReceiver -> success" }
            appContext.registerReceiver(actionReceiver, intentFilter)
        }.onFailure { reason ->
            RouletteSettings.pixel.error(throwable = reason, source = SourceName) { "onActive -> registerReceiver" }
        }
    }

    override fun onInactive() {
        RouletteSettings.pixel.info(source = SourceName) { "onInactive" }
        super.onInactive()
        runCatching {
            // Unregistering a receiver that is not registered throws, which runCatching turns into
            // an error log.
            RouletteSettings.appContext.unregisterReceiver(actionReceiver)
            RouletteSettings.pixel.info(source = SourceName) { "onInactive -> unregisterReceiver -> success" }
        }.onFailure { reason ->
            RouletteSettings.pixel.error(throwable = reason, source = SourceName) { "onInactive -> registerReceiver" }
        }
    }

    fun forceUpdate(value: Int) {
        balance = value
    }

    fun synchronization(callback: (Boolean, Int) -> Unit) {
        val appContext = RouletteSettings.appContext
        val sessionUseCase = SessionUseCase.instance(appContext)
        // Without a login no request is made and the stored balance is left unchanged; only the
        // callback reports -1.
        if (sessionUseCase.isLogin().not()) {
            callback(false, -1)
            return
        }
        val interactRepository = InventoryInteractor.Ticket(context = appContext, blockConfig = sessionUseCase.blockConfig)
        // In both branches the balance is assigned before the callback runs, so the callback sees
        // the new state already stored.
        interactRepository.retrieveBalance(responseHandler = { result ->
            when (result) {
                is InteractDataResult.Success -> {
                    balance = result.contract.balance
                    callback(true, result.contract.balance)
                    RouletteSettings.pixel.info(source = SourceName) { "synchronization { success:${result.contract} }" }
                }

                is InteractDataResult.Failure -> {
                    // -1 marks the balance as unknown
                    balance = -1
                    callback(false, -1)
                    RouletteSettings.pixel.info(source = SourceName) { "synchronization ${result}" }
                }
            }
        })
    }
}
