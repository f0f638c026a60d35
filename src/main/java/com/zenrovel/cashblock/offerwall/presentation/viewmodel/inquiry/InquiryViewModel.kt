/*
 * Sends reward inquiries and fetches the message tied to an advertisement's inquiry, reporting
 * each outcome through a callback the caller supplies rather than through LiveData. postInquiry
 * and requestInquiryInfo both call the callback first with an in-progress result. Each then
 * forwards the call to the lazily built support contact interactor and maps its Success or Failure
 * into a completed or error result, so the callback fires once for progress and once for each
 * interactor answer. The interactors share one lazily fetched session and its block config.
 * Instances come from create through ViewModelProvider and Factory.
 */
package com.zenrovel.cashblock.offerwall.presentation.viewmodel.inquiry

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.AndroidViewModel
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

class InquiryViewModel(
    application: Application,
    private val blockServiceType: BlockServiceType
) : AndroidViewModel(application) {
    @Keep
    companion object {
        const val SourceName = "InquiryViewModel"
        /**
         * An instance already held by the owner's store is returned as it is, and the arguments
         * passed here are ignored.
         */
        fun create(application: Application, blockServiceType: BlockServiceType, viewModelStoreOwner: ViewModelStoreOwner): InquiryViewModel {
            return ViewModelProvider(viewModelStoreOwner, Factory(application, blockServiceType)).get(InquiryViewModel::class.java)
        }
    }

    private val session: SessionUseCase by lazy {
        SessionUseCase.instance(application)
    }
    /**
     * Any block service type other than OFFERWALL yields the ROULETTE interaction type.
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
     * Only advertiseId, deviceId, deviceAdid and callback are required; the optional fields are
     * passed to postContactReward as given, nulls included.
     */
    fun postInquiry(
        contactId: String? = null,
        advertiseId: String,
        title: String? = null,
        contents: String? = null,
        state: Int? = null,
        deviceId: String,
        deviceAdid: String,
        phone: String? = null,
        userName: String? = null,
        callback: ((InteractDataViewModelResult<Boolean>) -> Unit)
    ) {
        callback(InteractDataViewModelResult.postInProgress<Boolean>())
        this.supportInteractor.postContactReward(
            contactId = contactId,
            advertiseId = advertiseId,
            title = title,
            contents = contents,
            state = state,
            deviceId = deviceId,
            deviceAdid = deviceAdid,
            phone = phone,
            userName = userName,
            callback = {
                when (it) {
                    is InteractDataResult.Success -> {
                        // The success payload is dropped, so callers learn only that the post
                        // succeeded.
                        callback(InteractDataViewModelResult.postComplete(true))
                    }
                    is InteractDataResult.Failure -> {
                        callback(InteractDataViewModelResult.postError(it))
                    }
                }
            }
        )
    }

    /**
     * Completes with the contract's requireMessage for the given advertiseId, or with an error
     * that wraps the failure.
     */
    fun requestInquiryInfo(advertiseId: String, callback: ((InteractDataViewModelResult<String>) -> Unit)) {
        callback(InteractDataViewModelResult.postInProgress<String>())
        this.supportInteractor.retrieveContactRewardInfo(advertiseId = advertiseId, callback = {
            when (it) {
                is InteractDataResult.Success -> callback(InteractDataViewModelResult.postComplete(it.contract.requireMessage))
                is InteractDataResult.Failure -> callback(InteractDataViewModelResult.postError(it))
            }
        })
    }

    class Factory(private val application: Application, private val blockServiceType: BlockServiceType) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Throws for any requested class that InquiryViewModel cannot be assigned to, so only
            // InquiryViewModel or one of its supertypes is built.
            if (modelClass.isAssignableFrom(InquiryViewModel::class.java).not()) {
                throw IllegalArgumentException("InquiryViewModel must have parameter(context: Context, blockServiceType: BlockServiceType)")
            }
            @Suppress("UNCHECKED_CAST")
            return InquiryViewModel(application = application, blockServiceType = blockServiceType) as T
        }
    }
}
