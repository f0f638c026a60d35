/*
 * Mirrors two app-wide LiveData sources, the ticket balance and the ticket condition, into
 * per-screen LiveData for the UI. The observers are attached forever in init and removed in
 * onCleared. The condition observer splits each condition into its box, touch and video parts.
 * synchronization runs the balance sync first and the condition sync second, then calls the caller
 * back. These sync methods never write this ViewModel's LiveData; values reach the UI only through
 * the observers.
 */
package com.zenrovel.cashblock.roulette.presentation.viewmodel.ticket

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.zenrovel.cashblock.roulette.RouletteSettings
import com.zenrovel.cashblock.roulette.base.data.livedata.TicketBalanceLiveData
import com.zenrovel.cashblock.roulette.base.data.livedata.TicketLiveData
import com.zenrovel.cashblock.roulette.base.data.model.entity.TicketBoxEntity
import com.zenrovel.cashblock.roulette.base.data.model.entity.TicketConditionEntity
import com.zenrovel.cashblock.roulette.base.data.model.entity.TouchTicketEntity
import com.zenrovel.cashblock.roulette.base.data.model.entity.VideoTicketEntity
import androidx.lifecycle.Observer

class TicketViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The LiveData starts from the current global balance, so the UI has a value even before the
     * observer first fires.
     */
    private val _balance = MutableLiveData<Int>(TicketBalanceLiveData.balance)
    val balance: LiveData<Int> = _balance

    private val _touchTicket = MutableLiveData(TouchTicketEntity())
    val touchTicket: LiveData<TouchTicketEntity> = _touchTicket

    private val _videoTicket = MutableLiveData(VideoTicketEntity())
    val videoTicket: LiveData<VideoTicketEntity> = _videoTicket

    private val _ticketBox = MutableLiveData(TicketBoxEntity())
    val ticketBox: LiveData<TicketBoxEntity> = _ticketBox

    /**
     * Both observers are kept in fields because removeObserver must get back the exact instances
     * that were registered.
     */
    private val balanceObserver = Observer<Int> { value -> _balance.value = value }
    /**
     * One condition update sets all three LiveData in turn, so an observer of one may briefly see
     * the other two holding older values.
     */
    private val condition = Observer<TicketConditionEntity> { value ->
        _ticketBox.value = value.ticketBox
        _touchTicket.value = value.touchTicket
        _videoTicket.value = value.videoTicket
    }

    /**
     * observeForever is not tied to any lifecycle, so these global LiveData keep a reference to
     * this ViewModel until onCleared removes them.
     */
    init {
        TicketBalanceLiveData.observeForever(this@TicketViewModel.balanceObserver)
        TicketLiveData.observeForever(this@TicketViewModel.condition)
    }

    /**
     * If removing the observers fails, the error is logged and super.onCleared still runs.
     */
    override fun onCleared() {
        try {
            TicketBalanceLiveData.removeObserver(this@TicketViewModel.balanceObserver)
            TicketLiveData.removeObserver(this@TicketViewModel.condition)
        } catch (e: Throwable) {
            RouletteSettings.pixel.error(e, SourceName)
        }
        super.onCleared()
    }

    /**
     * Passes the success flag and balance straight through to the caller; _balance changes only
     * through balanceObserver.
     */
    fun syncTicketBalance(complete: (Boolean, Int) -> Unit) {
        TicketBalanceLiveData.synchronization { result, balance -> complete(result, balance) }
    }

    /**
     * The condition sync starts only after the balance sync reports, whether or not it succeeded,
     * and complete runs after the condition sync reports.
     */
    fun synchronization(complete: () -> Unit = {}) {
        this@TicketViewModel.syncTicketBalance { _, _ ->
            this@TicketViewModel.syncTicketCondition {
                RouletteSettings.pixel.info(source = SourceName) {
                    "synchronization -> syncBalance -> syncTouchTicket -> complete"
                }
                complete()
            }
        }
    }

    /**
     * The box, touch and video values are only logged here; this ViewModel takes them from the
     * condition observer.
     */
    private fun syncTicketCondition(complete: () -> Unit = {}) {
        TicketLiveData.synchronization { box, touch, video ->
            RouletteSettings.pixel.info(source = SourceName) {
                "synchronization -> syncTicketCondition { ticketBox: $box, touchTicket: $touch, videoTicket: $video }"
            }
            complete()
        }
    }

    class Factory(private val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(TicketViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return TicketViewModel(application) as T
            }
            throw IllegalArgumentException("TicketViewModel must have parameter(context: Context, lifecycleOwner: LifecycleOwner)")
        }
    }

    @Keep
    companion object {
        const val SourceName = "TicketViewModel"

        /**
         * Within one ViewModelStoreOwner, this returns the same instance every time until that
         * owner is cleared.
         */
        fun create(application: Application, viewModelStoreOwner: ViewModelStoreOwner): TicketViewModel {
            return ViewModelProvider(viewModelStoreOwner, Factory(application))[TicketViewModel::class.java]
        }
    }
}
