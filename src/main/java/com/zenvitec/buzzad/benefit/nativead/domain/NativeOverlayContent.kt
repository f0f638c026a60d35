/*
 * Holds the text, image URL, deeplink and content type that a native overlay shows. The factory
 * builds it from a priority content response and makes every deeplink start with the SDK deeplink
 * prefix. It falls back to the point-center link when parsing throws. A built-in default instance
 * shares that same fallback link.
 */
package com.zenvitec.buzzad.benefit.nativead.domain

import android.net.Uri
import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.benefit.core.ad.domain.model.PriorityContentResponse
import com.zenvitec.buzzad.benefit.util.ZenvitecSdkDeeplink

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class NativeOverlayContent(
    val description: String,
    val imageUrl: String,
    val deeplink: Uri,
    val contentType: String,
) {
    companion object {
        /**
         * Built lazily and shared by the parse fallback and localDefault, so it is parsed at most
         * once.
         */
        private val defaultDeeplinkUri by lazy { Uri.parse("${ZenvitecSdkDeeplink.prefix}/marketing/point-center") }

        fun fromPriorityContentResponse(
            response: PriorityContentResponse,
        ): NativeOverlayContent {
            // A deeplink already carrying the prefix is kept as is; otherwise it is joined after
            // the prefix with a slash, so "a/b" becomes "<prefix>/a/b".
            val deeplinkPath = if (response.deeplink.startsWith(ZenvitecSdkDeeplink.prefix)) {
                response.deeplink
            } else {
                "${ZenvitecSdkDeeplink.prefix}/${response.deeplink}"
            }

            // Any exception from parsing yields the point-center default rather than failing the
            // whole conversion.
            val parsedDeeplink = try {
                Uri.parse(deeplinkPath)
            } catch (e: Exception) {
                defaultDeeplinkUri
            }

            return NativeOverlayContent(
                description = response.description,
                imageUrl = response.imageUrl,
                deeplink = parsedDeeplink,
                contentType = response.contentType,
            )
        }

        /**
         * Lazily built content that uses the default deeplink; the service hands this out as its
         * overlay content.
         */
        val localDefault by lazy {
            NativeOverlayContent(
                description = "포인트 적립 시 나도 광고주가 될 수 있다?",
                imageUrl = "https://images.example/overlay/default.png",
                deeplink = defaultDeeplinkUri,
                contentType = "ad_guide",
            )
        }
    }
}
