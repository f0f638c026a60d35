/*
 * Exposes offerwall tab and section-list results to the UI as LiveData, loading both through an
 * advertising interactor built lazily from the session's block config. requestTab and requestList
 * each publish an in-progress state first, then replace it with a complete or error result from
 * the interactor's callback. Separately, the model mirrors the shared AdvertiseListLiveData
 * refresh flag into its own needRefreshList, subscribing in init and unsubscribing in onCleared.
 * Instances come from create or Factory so the block service type reaches the constructor.
 */
package com.zenrovel.cashblock.offerwall.presentation.viewmodel.offerwall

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
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwSectionData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwTabData
import com.zenrovel.cashblock.offerwall.OfwSettings
import com.zenrovel.cashblock.offerwall.base.data.livedata.AdvertiseListLiveData
import androidx.lifecycle.Observer

internal class OfwListViewModel(
    application: Application,
    private val blockServiceType: BlockServiceType,
) : AndroidViewModel(application) {
    /**
     * Tag passed with errors reported to OfwSettings.pixel when observer removal fails in
     * onCleared.
     */
    private val sourceName: String = "OfferwallListViewModel"

    private val session: SessionUseCase by lazy {
        SessionUseCase.instance(application)
    }

    /**
     * Built on first request, so the session and its blockConfig are read only then, not at
     * construction.
     */
    private val interactor: AdvertisingInteractor.Ofw by lazy {
        // 오퍼월이 아닌 서비스는 룰렛 타입으로 조회합니다.
        val serviceType = when (blockServiceType) {
            // Only OFFERWALL maps to its own service type; every other block service type falls
            // into the else branch.
            BlockServiceType.OFFERWALL -> InteractServiceType.OFFERWALL
            else -> InteractServiceType.ROULETTE
        }
        AdvertisingInteractor.Ofw(application, session.blockConfig, serviceType)
    }

    private val _tabResult = MutableLiveData<InteractDataViewModelResult<List<OfwTabData>>>()
    val tabResult: LiveData<InteractDataViewModelResult<List<OfwTabData>>> = _tabResult

    private val _listResult = MutableLiveData<InteractDataViewModelResult<List<OfwSectionData>>>()
    val listResult: LiveData<InteractDataViewModelResult<List<OfwSectionData>>> = _listResult

    /**
     * Seeded with the shared flag's current value so needRefreshList holds a value from
     * construction instead of staying unset until the forwarding observer runs.
     */
    private val _needRefreshList = MutableLiveData<Boolean>(AdvertiseListLiveData.needRefreshList)
    val needRefreshList: LiveData<Boolean> = _needRefreshList

    /**
     * 명시적 필드로 Observer를 보관해 두면
     * - removeObserver 시 동일한 람다 인스턴스가 보장됩니다.
     */
    private val needRefreshObserver = Observer<Boolean> { _needRefreshList.value = it }

    init {
        AdvertiseListLiveData.observeForever(needRefreshObserver)
    }

    override fun onCleared() {
        /**
         * - AdvertiseListLiveData 싱글톤이 ViewModel 보다 더 오래 살아있으므로 observeForever 로
         *   등록한 전역 옵저버를 반드시 해제해야 누수를 막을 수 있습니다.
         */
        runCatching { AdvertiseListLiveData.removeObserver(needRefreshObserver) }
            .onFailure { OfwSettings.pixel.error(it, sourceName) }
        // Runs even if removal throws, because runCatching logs and swallows the failure.
        super.onCleared()
    }

    fun requestList(
        placement: String? = null,
    ) {
        // Set before the interactor call so the UI sees a loading state; if a second call starts
        // while one is pending, both callbacks write to the same LiveData and whichever result
        // arrives last is what stays.
        _listResult.value = InteractDataViewModelResult.postInProgress()
        interactor.retrieveList(placement) {
            when (it) {
                is InteractDataResult.Success -> {
                    // Only the sections of the contract are published, whereas requestTab
                    // publishes the whole contract as the tab list.
                    _listResult.value = InteractDataViewModelResult.postComplete(it.contract.sections)
                }

                is InteractDataResult.Failure -> {
                    _listResult.value = InteractDataViewModelResult.postError(it)
                }
            }
        }
    }

    fun requestTab() {
        _tabResult.value = InteractDataViewModelResult.postInProgress()
        interactor.retrieveTabs {
            when (it) {
                is InteractDataResult.Success -> {
                    _tabResult.value = InteractDataViewModelResult.postComplete(it.contract)
                }

                is InteractDataResult.Failure -> {
                    _tabResult.value = InteractDataViewModelResult.postError(it)
                }
            }
        }
    }

    class Factory(
        private val application: Application,
        private val blockServiceType: BlockServiceType,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts OfwListViewModel or any supertype of it, such as ViewModel itself; any other
            // class, for example an unrelated ViewModel subclass, throws.
            if (!modelClass.isAssignableFrom(OfwListViewModel::class.java)) {
                throw IllegalArgumentException("OfwListViewModel must have parameter(context: Context, blockServiceType: BlockServiceType)")
            }
            // Builds a fresh instance each call; ViewModelProvider only calls this when its store
            // has no instance for the requested class.
            return OfwListViewModel(application, blockServiceType) as T
        }
    }

    @Keep
    companion object {
        /**
         * Public name constant, distinct from the private sourceName used for error reports.
         */
        const val SourceName = "OfwListViewModel"

        fun create(
            application: Application,
            blockServiceType: BlockServiceType,
            viewModelStoreOwner: ViewModelStoreOwner,
        ): OfwListViewModel {
            // Keyed by class, so the same owner gets back the existing instance, and a later call
            // with a different blockServiceType still returns the first one.
            return ViewModelProvider(viewModelStoreOwner, Factory(application, blockServiceType)).get(OfwListViewModel::class.java)
        }
    }
}
