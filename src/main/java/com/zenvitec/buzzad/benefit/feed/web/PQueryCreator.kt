package com.zenvitec.buzzad.benefit.feed.web

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.google.gson.Gson
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase

/**
 * The "p" query that the SDK's web pages (the point hub, an external entry point's landing) read
 * the app and the signed-in user from: the JSON of app id, user id, ad id, device and session key,
 * in URL-safe Base64. Values the SDK doesn't have yet are left out.
 */
object PQueryCreator {
    fun create(context: Context): String {
        val core = BuzzAdBenefitBase.getInstance().core
        val userProfile = core.userProfile
        val values = linkedMapOf<String, Any?>(
            "app_id" to core.appId,
            "package_name" to context.packageName,
            "user_id" to userProfile?.userId,
            "ifa" to userProfile?.adId,
            "user_device_id" to userProfile?.userDeviceId?.takeIf { it != 0L },
            "session_key" to userProfile?.sessionKey,
        ).filterValues { it != null }
        val json = Gson().toJson(values)
        return Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    fun appendTo(context: Context, url: String): String =
        Uri.parse(url).buildUpon().appendQueryParameter("p", create(context)).build().toString()
}
