// Stand-in for the Naver GFP SDK's fetch of ad-mute feedback reasons
// (com.naver.gfpsdk.internal.provider.MuteFeedbackFetcher), which no registry serves. No server
// here: the fetch completes at once, on the main thread.
package com.naver.gfpsdk.internal.provider

import android.os.Handler
import android.os.Looper

object MuteFeedbackFetcher {

    interface MuteFeedbackCallback {
        fun onFetchCompleted()
        fun onFetchFailed(message: String)
    }

    @JvmStatic
    fun fetch(callback: MuteFeedbackCallback) {
        Handler(Looper.getMainLooper()).post { callback.onFetchCompleted() }
    }
}
