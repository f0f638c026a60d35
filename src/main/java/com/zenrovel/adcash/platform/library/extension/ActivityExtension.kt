package com.zenrovel.adcash.platform.library.extension

import android.app.Activity

/**
 * An activity can still show ads while it is neither finishing nor destroyed.
 */
fun Activity.isAlive(): Boolean = !isFinishing && !isDestroyed
