package com.callalin.platform.ui.store.vendor.common

import android.app.Activity

/** A vendor that can ask the user to review the app in its store. */
interface NUIReviewVendor {
    fun requestStoreReview(activity: Activity)
}
