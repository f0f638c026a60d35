package com.callalin.core_ktx.core.networking.rpcs

/**
 * The answer of a call whose success carries no body.
 */
class NXPEmptyResponse : NXPResponseBase()
