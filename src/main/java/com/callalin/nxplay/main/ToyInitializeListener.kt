/*
 * Takes the init result and, when an activity is held, posts its handling to the UI thread as a
 * MultiTaskRunnable built from this listener and the result.
 */
package com.callalin.nxplay.main

import com.fsn.cauly.ads.MultiTaskRunnable
import kr.co.callalin.npaccount.auth.result.NXPToyInitialInfoResult
import kr.co.callalin.npaccount.listener.NXPToyInitializeListener

class ToyInitializeListener(activity: NXPMainActivity?) : `NXPMainActivity$3`(activity), NXPToyInitializeListener {

    override fun onResult(result: NXPToyInitialInfoResult) {
        activity?.let { it.runOnUiThread(MultiTaskRunnable(this, result, 16)) }
    }
}
