/*
 * Holds the roulette list for the UI as observable state. Each request() call first publishes an
 * in-progress result, then asks the interactor for the list and replaces that value with a
 * complete or error result based on the callback. The session, and the interactor built from its
 * block configuration, are created lazily on first use, so that configuration is read once per
 * view model instance. Instances come from the companion create, which passes construction through
 * the nested factory so the Application reaches the constructor.
 */
package com.zenrovel.cashblock.roulette.presentation.viewmodel.roulette

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataViewModelResult
import com.zenrovel.cashblock.business.data.interact.service.roulette.RouletteInteractor
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteData

class RouletteListViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val SourceName: String = "RouletteListViewModel"
        /**
         * Returns the instance already held in the owner's store if there is one; otherwise the
         * factory builds it, so repeated calls from one owner share the same result state.
         */
        fun create(application: Application, viewModelStoreOwner: ViewModelStoreOwner): RouletteListViewModel {
            return ViewModelProvider(viewModelStoreOwner, RouletteListViewModelFactory(application)).get(RouletteListViewModel::class.java)
        }
    }

    //region >> Session
    private val session by lazy { SessionUseCase.instance(application.applicationContext) }
    //endregion

    //region >> Interactor
    private val interactor by lazy { RouletteInteractor.Roulette(application.applicationContext, session.blockConfig) }
    //endregion

    private val _result: MutableLiveData<InteractDataViewModelResult<List<RouletteData>>> = MutableLiveData()
    /**
     * Read-only view of _result; for each request observers see in-progress followed by either
     * complete or error.
     */
    val result: LiveData<InteractDataViewModelResult<List<RouletteData>>>
        get() = _result

    /**
     * Calling this again before an earlier callback arrives resets the state to in-progress, and
     * whichever callback lands last sets the final value.
     */
    fun request() {
        _result.value = InteractDataViewModelResult.postInProgress()
        // The first call here forces the lazy session and then the interactor to be created.
        interactor.retrieveList {
            when (it) {
                is InteractDataResult.Success -> {
                    // Assigning value rather than posting requires this callback to run on the
                    // main thread, which LiveData enforces by throwing otherwise.
                    _result.value = InteractDataViewModelResult.postComplete(it.contract)
                }
                is InteractDataResult.Failure -> {
                    _result.value = InteractDataViewModelResult.postError(it)
                }
            }
        }
    }


    class RouletteListViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a request for any supertype of this class, such as
            // ViewModel itself.
            if (modelClass.isAssignableFrom(RouletteListViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return RouletteListViewModel(application = application) as T

            } else {
                throw IllegalArgumentException("RouletteListViewModel must have parameter(application:Application)")
            }
        }
    }
}
