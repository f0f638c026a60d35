package com.zenvitec.buzzbenefit

import com.zenvitec.buzzad.benefit.core.ad.AdError

/**
 * Why an ad could not be had, as the SDK's public listeners hear it. Made from a Throwable, the
 * SDK's own errors keep their kind; anything else is UNKNOWN.
 */
class BuzzAdError(
    val type: Type,
    val cause: Throwable? = null,
) {
    enum class Type {
        NOT_INITIALIZED,
        EMPTY_RESPONSE,
        SERVER_ERROR,
        CLIENT_ERROR,
        CONNECTION_TIMEOUT,
        GOOGLE_AGE_POLICY,
        PRIVACY_POLICY_NOT_ALLOWED,
        WAITING_FOR_RESPONSE,
        UNKNOWN,
    }

    constructor(throwable: Throwable) : this(typeOf(throwable), throwable)

    override fun toString(): String = "BuzzAdError(type=$type" + (cause?.let { ", cause=$it" } ?: "") + ")"

    private companion object {
        fun typeOf(throwable: Throwable): Type =
            when (throwable) {
                is BuzzAdException -> throwable.adError.type
                is AdError -> when (throwable.adErrorType) {
                    AdError.AdErrorType.NOT_INITIALIZED -> Type.NOT_INITIALIZED
                    AdError.AdErrorType.EMPTY_RESPONSE -> Type.EMPTY_RESPONSE
                    AdError.AdErrorType.SERVER_ERROR -> Type.SERVER_ERROR
                    AdError.AdErrorType.CONNECTION_TIMEOUT -> Type.CONNECTION_TIMEOUT
                    AdError.AdErrorType.GOOGLE_AGE_POLICY -> Type.GOOGLE_AGE_POLICY
                    AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED -> Type.PRIVACY_POLICY_NOT_ALLOWED
                    AdError.AdErrorType.WAITING_FOR_RESPONSE -> Type.WAITING_FOR_RESPONSE
                    AdError.AdErrorType.UNKNOWN -> Type.UNKNOWN
                }
                else -> Type.UNKNOWN
            }
    }
}
