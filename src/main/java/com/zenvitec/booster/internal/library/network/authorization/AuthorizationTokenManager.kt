package com.zenvitec.booster.internal.library.network.authorization

import android.content.Context

/**
 * Keeps the booster server's authorization token of one app, in the app's private preferences.
 */
internal class AuthorizationTokenManager(context: Context, appId: String) {
    private val preferences = context.getSharedPreferences("com.zenvitec.booster.auth.$appId", Context.MODE_PRIVATE)

    var token: String?
        get() = preferences.getString(KEY_TOKEN, null)
        set(value) {
            preferences.edit().putString(KEY_TOKEN, value).apply()
        }

    companion object {
        private const val KEY_TOKEN = "authorization_token"
    }
}
