/*
 * Holds the dialog's two outcomes as LiveData that outlive activity recreation. Confirming sets
 * shouldContinue to true until the activity calls onConfirmationHandled, and cancelling sets
 * shouldFinish to true.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class OptInAndShowPopViewModel : ViewModel() {
    private val _shouldContinue = MutableLiveData<Boolean>()
    val shouldContinue: LiveData<Boolean>
        get() = _shouldContinue

    private val _shouldFinish = MutableLiveData<Boolean>()
    val shouldFinish: LiveData<Boolean>
        get() = _shouldFinish

    fun executeConfirmation() {
        _shouldContinue.value = true
    }

    /** Clears a handled confirmation, so a recreated activity is not handed it again. */
    fun onConfirmationHandled() {
        _shouldContinue.value = false
    }

    fun executeCancellation() {
        _shouldFinish.value = true
    }
}
