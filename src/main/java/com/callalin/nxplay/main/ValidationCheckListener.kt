/*
 * Handles the validation-check reply that PushTokenListener requests. On success it passes the
 * codes string to mPref under ngsxValidationCheckCodes. On error it may show a toast, stop all
 * services and restart the main activity with allclose set.
 */
package com.callalin.nxplay.main

import android.content.Intent
import android.widget.Toast
import com.callalin.nxplay.R
import com.callalin.nxplay.entity.NXPAPIValidationCheckResult
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.platform.ui.auth.`NUIAuth$$ExternalSyntheticOutline0`

class ValidationCheckListener(private val activity: NXPMainActivity?) : NXRetrofitAPI.NXAPIListener<NXPAPIResult> {

    override fun onComplete(res: NXPAPIResult?) {
        val result = res as NXPAPIValidationCheckResult
        activity?.let { `NUIAuth$$ExternalSyntheticOutline0`.m(it.mPref, "ngsxValidationCheckCodes", result.getCodesArrayString()) }
    }

    override fun onError(state: Int, msg: String?, res: NXPAPIResult?, e: Exception?) {
        val result = res as NXPAPIValidationCheckResult?
        activity?.let {
            // Only state -99 triggers the shutdown. Any other error state leaves the app as it is
            // and shows no message.
            if (state == -99) {
                Toast.makeText(it, String.format(it.getString(R.string.ngsm_error_text), state), Toast.LENGTH_SHORT).show()
                it.mDialogManager.stopAllService(it)
                // With CLEAR_TOP, if NXPMainActivity is already in the task, the activities above
                // it are closed and it receives this intent with allclose set to true.
                val AllClosMainIntent = Intent(activity, NXPMainActivity::class.java)
                AllClosMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                AllClosMainIntent.putExtra("allclose", true)
                it.startActivity(AllClosMainIntent)
            }
        }
    }
}
