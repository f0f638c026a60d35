/*
 * Fetches a single notice by its id and publishes the loading, success and failure states through
 * a LiveData. The notice interactor is built lazily from the Application context and the session's
 * block config. request sets InProgress, then maps the interactor's Success or Failure callback to
 * a complete or error result. create obtains the instance from a ViewModelProvider with a factory
 * that supplies the Application.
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

class NoticeViewViewModel(application: Application) : AndroidViewModel(application) {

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
    private val _result = MutableLiveData<InteractDataViewModelResult<NoticeData>>()
    val result: LiveData<InteractDataViewModelResult<NoticeData>> = _result
    //endregion

    //region [request]
    fun request(noticeId: String) {
        // This is set through value, which LiveData allows only on the main thread. Observers
        // clear any earlier notice and show loading before the callback arrives.
        this._result.value = InteractDataViewModelResult.InProgress
        // Every call starts a new retrieval; an earlier call still in flight is not cancelled, so
        // its result may also be published.
        this.interactor.retrieveNotice(noticeId) {
            when (it) {
                is InteractDataResult.Success -> {
                    // The single notice becomes the complete state.
                    this._result.value = InteractDataViewModelResult.postComplete(it.contract)
                }

                is InteractDataResult.Failure -> {
                    // On failure the interactor's result is handed on unchanged as the error
                    // state.
                    this._result.value = InteractDataViewModelResult.postError(it)
                }
            }
        }
    }
    //endregion

    companion object {
        const val SourceName: String = "NoticeViewViewModel"
        fun create(application: Application, viewModelStoreOwner: ViewModelStoreOwner): NoticeViewViewModel {
            // Scoped to the given owner, so repeated calls with the same owner return the same
            // instance and its current result.
            val viewModel = ViewModelProvider(viewModelStoreOwner, ViewModelFactory2(application)).get(NoticeViewViewModel::class.java)
            return viewModel
        }
    }

    class ViewModelFactory2(private val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any class this ViewModel cannot be assigned to is rejected with an exception,
            // keeping the cast below valid.
            if (!modelClass.isAssignableFrom(NoticeViewViewModel::class.java)) {
                throw IllegalArgumentException("NoticeViewViewModel must have parameter(application:Application)")
            }
            @Suppress("UNCHECKED_CAST")
            return NoticeViewViewModel(application = application) as T
        }
    }
}
