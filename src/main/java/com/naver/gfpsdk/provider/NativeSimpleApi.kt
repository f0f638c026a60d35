package com.naver.gfpsdk.provider

import android.view.View
import com.naver.gfpsdk.GfpError

/**
 * A native simple ad of a provider, ready to show. It tells its adapter through [callback] when it
 * is prepared, when its view is tracked or untracked, and of errors.
 */
abstract class NativeSimpleApi(val callback: Callback) {
    interface Callback {
        fun onPrepared(nativeSimpleApi: NativeSimpleApi)
        fun onTrackViewSuccess(adView: View)
        fun onUntrackView()
        fun onApiError(error: GfpError)
    }
}
