/*
 * Loads one page of notices for a list and publishes the loading, success and failure states
 * through a LiveData. request first marks the result in progress, then calls a notice interactor
 * that is built on first use from the session's block config. It maps the interactor's Success or
 * Failure callback to a complete or error result. Callers get instances through create, whose
 * factory passes the Application into the constructor.
 */
package com.zenrovel.cashblock.product.component.support.base.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataViewModelResult
import com.zenrovel.cashblock.business.data.interact.service.support.SupportInteractor
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.model.support.entity.NoticeData

class NoticeListViewModel(application: Application) : AndroidViewModel(application) {

    //region [interact]
    private class InteractorProvider(private val application: Application) : () -> SupportInteractor.Notice {
        override fun invoke(): SupportInteractor.Notice = SupportInteractor.Notice(
            context = application.applicationContext,
            config = SessionUseCase.instance(application).blockConfig,
        )
    }

    private val interactor by lazy(InteractorProvider(application))
    //endregion

    //region [result]
    private val _result = MutableLiveData<InteractDataViewModelResult<List<NoticeData>>>()
    val result: LiveData<InteractDataViewModelResult<List<NoticeData>>> = _result
    //endregion

    //region [request]
    fun request(page: Int = 0, size: Int = 50) {
        // LiveData.value may only be set on the main thread, and the callback below sets it the
        // same way. Observers therefore see InProgress before the outcome of each call.
        this._result.value = InteractDataViewModelResult.InProgress
        // With the defaults, a plain request() asks for page 0 with up to 50 notices.
        this.interactor.retrieveNoticeList(page, size) {
            when (it) {
                is InteractDataResult.Success -> {
                    // The page's notices reach observers wrapped as a complete result.
                    this._result.value = InteractDataViewModelResult.postComplete(it.contract)
                }

                is InteractDataResult.Failure -> {
                    // The whole failure is passed on, so observers can inspect what failed.
                    this._result.value = InteractDataViewModelResult.postError(it)
                }
            }
        }
    }
    //endregion

    companion object {
        const val SourceName = "NoticeListViewModel"
        fun create(application: Application, viewModelStoreOwner: ViewModelStoreOwner): NoticeListViewModel {
            // ViewModelProvider returns the instance already stored for this owner if there is
            // one, so the factory only runs on the first call per owner.
            val viewModel = ViewModelProvider(viewModelStoreOwner, ViewModelFactory2(application)).get(NoticeListViewModel::class.java)
            return viewModel
        }
    }

    class ViewModelFactory2(private val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The factory can only build NoticeListViewModel; asking it for any other type throws
            // instead of returning a wrongly cast object.
            if (!modelClass.isAssignableFrom(NoticeListViewModel::class.java)) {
                throw IllegalArgumentException("NoticeListViewModel must have parameter(application:Application)")
            }
            // The cast is sound because the check above guarantees T can hold a
            // NoticeListViewModel.
            @Suppress("UNCHECKED_CAST")
            return NoticeListViewModel(application = application) as T
        }
    }
}
