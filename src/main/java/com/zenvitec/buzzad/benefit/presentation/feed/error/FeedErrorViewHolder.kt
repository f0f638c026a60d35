package com.zenvitec.buzzad.benefit.presentation.feed.error

import android.app.Activity
import android.view.View
import com.zenvitec.buzzad.benefit.core.ad.AdError

/**
 * The feed's error view: made once for the feed's screen, then updated with the error of each
 * failed load. A holder that counts retries overrides the two-argument form; the default form
 * passes the error on without its retry count.
 */
abstract class FeedErrorViewHolder {
    abstract fun getErrorView(activity: Activity): View

    open fun updateErrorView(adErrorType: AdError.AdErrorType) {
    }

    open fun updateErrorView(adErrorType: AdError.AdErrorType?, retryCount: Int) {
        adErrorType?.let { updateErrorView(it) }
    }
}
