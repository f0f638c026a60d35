/*
 * Receives a launch outcome as either onSuccess or onFailure; @Keep stops shrinking from removing
 * it.
 */
package com.zenrovel.cashblock.basement.app

import androidx.annotation.Keep

@Keep
interface ILaunchCallback {
    fun onSuccess()
    fun onFailure()
}
