package com.zenrovel.cashblock.domain.support.extension

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Starts intent from this activity (with options when given; without the transition animation when
 * activityAnimation is false) and, if finish is set, closes this one after.
 */
fun Activity.launch(intent: Intent, options: Bundle? = null, finish: Boolean = false, activityAnimation: Boolean = true) {
    startActivity(intent, options)
    if (!activityAnimation) overridePendingTransition(0, 0)
    if (finish) finish()
}
