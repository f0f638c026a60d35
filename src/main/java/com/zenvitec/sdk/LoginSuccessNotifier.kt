/*
 * Calls the listener's onSuccess, and does nothing when no listener is given.
 */
package com.zenvitec.sdk

internal object LoginSuccessNotifier {
    suspend fun notifySuccess(target: ZenvitecSdkLoginListener?) {
        target?.onSuccess()
    }
}
