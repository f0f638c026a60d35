package com.zenvitec.buzzad.benefit.nativead.domain

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestPriorityContentUseCase
import com.zenvitec.buzzad.benefit.core.io.DataStore
import dagger.MembersInjector
import javax.inject.Provider

/** Sets the overlay service's data store, config provider and priority content use case. */
class NativeOverlayService_MembersInjector(
    private val dataStoreProvider: Provider<DataStore>,
    private val overlayConfigProvider: Provider<OverlayConfigProvider>,
    private val requestPriorityContentUseCaseProvider: Provider<RequestPriorityContentUseCase>,
) : MembersInjector<NativeOverlayService> {
    override fun injectMembers(instance: NativeOverlayService) {
        injectDataStore(instance, dataStoreProvider.get())
        injectOverlayConfigProvider(instance, overlayConfigProvider.get())
        injectRequestPriorityContentUseCase(instance, requestPriorityContentUseCaseProvider.get())
    }

    companion object {
        @JvmStatic
        fun injectDataStore(instance: NativeOverlayService, dataStore: DataStore) {
            instance.dataStore = dataStore
        }

        @JvmStatic
        fun injectOverlayConfigProvider(instance: NativeOverlayService, overlayConfigProvider: OverlayConfigProvider) {
            instance.overlayConfigProvider = overlayConfigProvider
        }

        @JvmStatic
        fun injectRequestPriorityContentUseCase(instance: NativeOverlayService, useCase: RequestPriorityContentUseCase) {
            instance.requestPriorityContentUseCase = useCase
        }
    }
}
