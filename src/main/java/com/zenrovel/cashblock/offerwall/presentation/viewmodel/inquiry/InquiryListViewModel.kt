/*
 * Loads the list of reward contact inquiries and publishes it through LiveData. A caller gets the
 * instance from create, which goes through ViewModelProvider and Factory. The caller then observes
 * result and calls request. request first publishes an in-progress state, then asks the support
 * contact interactor for the list, and finally replaces that state with either the completed list
 * or the failure. The session and the interactors are built lazily, from the application and the
 * session's block config, the first time they are used.
 */
package com.zenrovel.cashblock.offerwall.presentation.viewmodel.inquiry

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
import com.zenrovel.cashblock.business.data.interact.basement.InteractServiceType
import com.zenrovel.cashblock.business.data.interact.service.advertising.AdvertisingInteractor
import com.zenrovel.cashblock.business.data.interact.service.support.SupportInteractor
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRewardData

class InquiryListViewModel(
    application: Application,
    private val blockServiceType: BlockServiceType
) : AndroidViewModel(application) {

    @Keep
    companion object {
        const val SourceName = "InquiryListViewModel"
        /**
         * Returns the instance already held by the owner's ViewModelStore if there is one; the
         * Factory, and so the application and service type passed here, is used only when the
         * store has no InquiryListViewModel yet.
         */
        fun create(application: Application, blockServiceType: BlockServiceType, viewModelStoreOwner: ViewModelStoreOwner): InquiryListViewModel {
            return ViewModelProvider(viewModelStoreOwner, Factory(application, blockServiceType)).get(InquiryListViewModel::class.java)
        }
    }

    private val session: SessionUseCase by lazy {
        SessionUseCase.instance(application)
    }
    /**
     * Built only on first access; OFFERWALL maps to InteractServiceType.OFFERWALL and every other
     * block service type maps to ROULETTE.
     */
    private val ofwInteractor: AdvertisingInteractor.Ofw by lazy {
        AdvertisingInteractor.Ofw(
            context = application,
            config = this.session.blockConfig,
            serviceType = when (this.blockServiceType) {
                BlockServiceType.OFFERWALL -> InteractServiceType.OFFERWALL
                else -> InteractServiceType.ROULETTE
            }
        )
    }
    private val supportInteractor: SupportInteractor.Contact by lazy {
        SupportInteractor.Contact(
            context = application,
            config = this.session.blockConfig
        )
    }

    /**
     * Written only by request; LiveData.setValue has to run on the main thread, so both request
     * and the interactor callback must run there.
     */
    private val _result: MutableLiveData<InteractDataViewModelResult<List<RewardContactRewardData>>> = MutableLiveData<InteractDataViewModelResult<List<RewardContactRewardData>>>()
    val result: LiveData<InteractDataViewModelResult<List<RewardContactRewardData>>> = this._result

    fun request() {
        // Observers receive the in-progress state before the interactor is created, because the
        // first access to supportInteractor on the next line is what builds it and the session.
        this._result.value = InteractDataViewModelResult.postInProgress<List<RewardContactRewardData>>()
        this.supportInteractor.retrieveContactRewardList(callback = {
            when (it) {
                is InteractDataResult.Success -> {
                    this._result.value = InteractDataViewModelResult.postComplete(it.contract)
                }
                is InteractDataResult.Failure -> {
                    this._result.value = InteractDataViewModelResult.postError(it)
                }
            }
        })
    }

    class Factory(private val application: Application, private val blockServiceType: BlockServiceType) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts InquiryListViewModel or any of its supertypes, such as ViewModel; any other
            // requested class throws.
            if (modelClass.isAssignableFrom(InquiryListViewModel::class.java).not()) {
                throw IllegalArgumentException("InquiryListViewModel must have parameter(context: Context, blockServiceType: BlockServiceType)")
            }
            @Suppress("UNCHECKED_CAST")
            return InquiryListViewModel(application = application, blockServiceType = blockServiceType) as T
        }
    }
}
