package com.zenrovel.adcash.platform.library.network.capacitor

/**
 * A failed call: the HTTP status (2000 when the server could not be reached), the server's error
 * code and its message.
 */
data class CapacitorFailure(val status: Int, val code: String, val message: String)
