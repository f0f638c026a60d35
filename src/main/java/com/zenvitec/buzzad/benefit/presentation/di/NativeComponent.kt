package com.zenvitec.buzzad.benefit.presentation.di

import com.zenvitec.buzzad.benefit.nativead.domain.NativeOverlayService
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewInternal
import dagger.BindsInstance
import dagger.Subcomponent

/** The native ad's subcomponent of one unit: gives native ad views and the overlay their parts. */
@Subcomponent
interface NativeComponent {
    fun inject(nativeAdViewInternal: NativeAdViewInternal)

    fun inject(nativeOverlayService: NativeOverlayService)

    @Subcomponent.Factory
    interface Factory {
        fun create(@BindsInstance unitId: String): NativeComponent
    }
}
