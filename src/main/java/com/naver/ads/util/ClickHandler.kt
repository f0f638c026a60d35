package com.naver.ads.util

import android.content.Context

/**
 * Opens the click-through of an ad. Returns true when one of the given URIs was handled.
 */
interface ClickHandler {
    fun handleClick(context: Context, vararg clickThroughs: String): Boolean
}
