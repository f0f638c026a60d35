package com.zenrovel.adcash.platform.library.network.capacitor

/**
 * A response class reads the body of a successful call in [mapper].
 */
abstract class CapacitorResponseFactory {
    abstract fun mapper(responseValue: String)
}
