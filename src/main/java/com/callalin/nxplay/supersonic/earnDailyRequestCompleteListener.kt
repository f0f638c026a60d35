package com.callalin.nxplay.supersonic

/**
 * Told when the earn-daily attendance request was accepted (return value 1).
 */
@Suppress("ClassName")
interface earnDailyRequestCompleteListener {
    fun onComplete()
}
