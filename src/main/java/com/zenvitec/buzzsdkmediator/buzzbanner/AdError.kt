package com.zenvitec.buzzsdkmediator.buzzbanner

import androidx.annotation.RestrictTo

/**
 * Error reported by the BuzzBanner wrappers, mirroring the BuzzBanner module's AdError.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class AdError(val errorCode: Int = 0, val errorMessage: String) : Exception(errorMessage)
