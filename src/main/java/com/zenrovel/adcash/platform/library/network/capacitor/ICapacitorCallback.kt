package com.zenrovel.adcash.platform.library.network.capacitor

interface ICapacitorCallback<T> {
    fun onSuccess(success: T)
    fun onFailure(failure: CapacitorFailure)
}
