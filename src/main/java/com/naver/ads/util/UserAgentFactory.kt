package com.naver.ads.util

import android.content.Context

/**
 * Makes the user agent sent with the SDK's requests.
 */
interface UserAgentFactory {
    fun create(context: Context): String
}
