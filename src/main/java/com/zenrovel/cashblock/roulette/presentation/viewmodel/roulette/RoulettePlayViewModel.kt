/*
 * Runs one roulette participation for the UI and exposes its outcome as observable state.
 * participate() marks the state in-progress, sends the roulette id to the interactor, and turns
 * the callback into a complete result carrying the participation data or an error result carrying
 * the failure. The interactor is built lazily from the session's block configuration, so neither
 * is created until the first participation. The companion create obtains the instance through
 * ViewModelProvider with the nested factory, which supplies the Application.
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
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteParticipateData

class RoulettePlayViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val SourceName: String = "RoulettePlayViewModel"
        /**
         * ViewModelProvider reuses an existing instance for this owner, so a screen that is
         * recreated under the same owner keeps the last playResult.
         */
        fun create(application: Application, viewModelStoreOwner: ViewModelStoreOwner): RoulettePlayViewModel {
            return ViewModelProvider(viewModelStoreOwner, RoulettePlayViewModelFactory(application)).get(RoulettePlayViewModel::class.java)
        }
    }

    //region >> Session
    private val session by lazy { SessionUseCase.instance(application.applicationContext) }
    //endregion

    //region >> Interactor
    private val interactor by lazy { RouletteInteractor.Roulette(application.applicationContext, session.blockConfig) }
    //endregion

    private val _playResult: MutableLiveData<InteractDataViewModelResult<RouletteParticipateData>> = MutableLiveData()
    /**
     * Observers get in-progress, then one complete or error value per participate call.
     */
    val playResult: LiveData<InteractDataViewModelResult<RouletteParticipateData>>
        get() = _playResult

    /**
     * rouletteId is passed through unchanged; it is not checked for being blank here.
     */
    fun participate(rouletteId: String) {
        _playResult.value = InteractDataViewModelResult.postInProgress()
        // On the first participation this creates the session and then the interactor, in that
        // order, because the interactor reads session.blockConfig.
        interactor.postParticipate(rouletteId) {
            when (it) {
                is InteractDataResult.Success -> {
                    // it.contract is the participation data published to observers; setting value
                    // this way must happen on the main thread.
                    _playResult.value = InteractDataViewModelResult.postComplete(it.contract)
                }
                is InteractDataResult.Failure -> {
                    // The failure object itself is wrapped, so observers can inspect it rather
                    // than only a text.
                    _playResult.value = InteractDataViewModelResult.postError(it)
                }
            }
        }
    }

    class RoulettePlayViewModelFactory(private val application: Application)  : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any class that is this view model or one of its supertypes passes this check.
            if (modelClass.isAssignableFrom(RoulettePlayViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return RoulettePlayViewModel(application = application) as T

            } else {
                // Any other requested class ends here with an exception instead of a view model.
                throw IllegalArgumentException("RoulettePlayViewModel must have parameter(blockType: BlockType)")
            }
        }
    }
}
