/*
 * Loads ticket history one page at a time for the fixed DateTime it was built with, through an
 * inventory ticket interactor. It publishes each load on a LiveData as in-progress, then complete
 * or error. The shared currentPageNo decides which page is fetched. request loads the current page
 * as a replacement list, requestNextPage moves one page ahead and marks the result for appending,
 * and requestRefresh goes back to page 1. Instances come from the companion create, which goes
 * through the nested factory so the DateTime reaches the constructor.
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
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataViewModelResult
import com.zenrovel.cashblock.business.data.interact.service.inventory.InventoryInteractor
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketHistoryData
import org.joda.time.DateTime

/**
 * Each request made by this instance uses this same dateTime; changing it means building a new
 * ViewModel.
 */
class TicketHistoryViewModel(
    application: Application,
    private val dateTime: DateTime
) : AndroidViewModel(application) {
    /**
     * Both are built on first use, so nothing is created until the first request; building the
     * interactor reads session.blockConfig, which builds the session first.
     */
    private val session: SessionUseCase by lazy {
        SessionUseCase.instance(application.applicationContext)
    }
    private val interactor: InventoryInteractor.Ticket by lazy {
        InventoryInteractor.Ticket(
            application.applicationContext,
            this@TicketHistoryViewModel.session.blockConfig
        )
    }

    /**
     * This is the 1-based page last asked for; only the request methods below change it.
     */
    var currentPageNo: Int = 1
        private set
    /**
     * This is the number of items asked for per page, and also the size that marks a page as full
     * for hasNextPage.
     */
    private val pageCount = 7

    private val _result = MutableLiveData<InteractDataViewModelResult<TicketHistoryResult>>()
    val result: LiveData<InteractDataViewModelResult<TicketHistoryResult>> = _result

    /**
     * Fetches currentPageNo without changing it and sets isAppendResult to false, so observers
     * should replace their list rather than add to it.
     */
    fun request() {
        _result.value = InteractDataViewModelResult.postInProgress()
        this@TicketHistoryViewModel.interactor.retrieveHistory(
            dateTime = this@TicketHistoryViewModel.dateTime,
            pageNo = this@TicketHistoryViewModel.currentPageNo,
            pageCount = this@TicketHistoryViewModel.pageCount
        ) { dataResult ->
            when (dataResult) {
                is InteractDataResult.Success -> {
                    // hasNextPage only checks for a full page: 7 items give true and 5 give false,
                    // so a last page that holds exactly 7 items still reports true.
                    val result = TicketHistoryResult(
                        pageNo = this@TicketHistoryViewModel.currentPageNo,
                        pageCount = this@TicketHistoryViewModel.pageCount,
                        hasNextPage = dataResult.contract.size == this@TicketHistoryViewModel.pageCount,
                        isAppendResult = false,
                        list = dataResult.contract
                    )
                    // Assigning value must happen on the main thread, so the interactor callback
                    // is expected to arrive there.
                    _result.value = InteractDataViewModelResult.postComplete(result)
                }

                is InteractDataResult.Failure -> _result.value = InteractDataViewModelResult.postError(dataResult)
            }
        }
    }

    fun requestNextPage() {
        // The page number advances before the request and is reverted on failure, so a later
        // call asks for the same page again.
        this@TicketHistoryViewModel.currentPageNo++
        _result.value = InteractDataViewModelResult.postInProgress()
        this@TicketHistoryViewModel.interactor.retrieveHistory(
            dateTime = this@TicketHistoryViewModel.dateTime,
            pageNo = this@TicketHistoryViewModel.currentPageNo,
            pageCount = this@TicketHistoryViewModel.pageCount
        ) { dataResult ->
            when (dataResult) {
                is InteractDataResult.Success -> {
                    // pageNo is read when the callback runs, so starting from page 1 this reports
                    // page 2, unless another call has changed currentPageNo in the meantime.
                    val result = TicketHistoryResult(
                        pageNo = this@TicketHistoryViewModel.currentPageNo,
                        pageCount = this@TicketHistoryViewModel.pageCount,
                        hasNextPage = dataResult.contract.size == this@TicketHistoryViewModel.pageCount,
                        isAppendResult = true,
                        list = dataResult.contract
                    )
                    _result.value = InteractDataViewModelResult.postComplete(result)
                }

                is InteractDataResult.Failure -> {
                    this@TicketHistoryViewModel.currentPageNo--
                    _result.value = InteractDataViewModelResult.postError(dataResult)
                }
            }
        }
    }

    /**
     * Sets the page back to 1 so that request fetches the first page again as a replacement list.
     */
    fun requestRefresh() {
        this@TicketHistoryViewModel.currentPageNo = 1
        this@TicketHistoryViewModel.request()
    }

    @Keep
    companion object {
        const val SourceName = "TicketHistoryViewModel"

        fun create(
            application: Application,
            dateTime: DateTime,
            viewModelStoreOwner: ViewModelStoreOwner
        ): TicketHistoryViewModel {
            // ViewModelProvider returns the instance the owner already holds, so a later call with
            // a different dateTime still gets the old instance and its old date.
            return ViewModelProvider(
                viewModelStoreOwner,
                TicketHistoryViewModelFactory(application, dateTime)
            )[TicketHistoryViewModel::class.java]
        }
    }

    /**
     * This is what observers receive on success: the page that was fetched, its requested size,
     * and whether to append the list or replace it.
     */
    data class TicketHistoryResult(
        val pageNo: Int,
        val pageCount: Int,
        val hasNextPage: Boolean,
        val isAppendResult: Boolean,
        val list: List<TicketHistoryData>
    )

    class TicketHistoryViewModelFactory(
        private val application: Application,
        private val dateTime: DateTime
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any class other than TicketHistoryViewModel or one of its supertypes falls through
            // to the exception.
            if (modelClass.isAssignableFrom(TicketHistoryViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return TicketHistoryViewModel(application, dateTime) as T
            }
            throw IllegalArgumentException("TicketHistoryViewModel must have parameter(application: Application)")
        }
    }
}
