package com.zenvitec.buzzad.benefit.presentation.di

/** Registered as "BuzzAdBenefit" in the injection registry once the SDK's component exists. */
interface NativeComponentProvider {
    fun getNativeComponent(unitId: String): NativeComponent
}
