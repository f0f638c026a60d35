package com.zenrovel.cashblock.domain.support.extension

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Starts intent from this activity (with options when given) and, if finish is set, closes this
 * one after.
 */
fun Activity.launch(intent: Intent, options: Bundle? = null, finish: Boolean = false) {
    startActivity(intent, options)
    if (finish) finish()
}
