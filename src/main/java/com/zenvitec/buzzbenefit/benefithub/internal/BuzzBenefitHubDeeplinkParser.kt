/*
 * Turns a benefit hub deeplink Uri into a DeeplinkType value that callers can branch on.
 * parseDeeplink returns Unknown for null input or for anything whose scheme, host or path prefix
 * doesn't match. Otherwise it picks a case by path prefix, and only the feed path reads query
 * parameters. The object keeps no state between calls.
 */
package com.zenvitec.buzzbenefit.benefithub.internal

import android.net.Uri
import com.zenvitec.buzzad.benefit.util.ZenvitecSdkDeeplink
import com.zenvitec.buzzlib.logger.BuzzLog

internal object BuzzBenefitHubDeeplinkParser {
    internal sealed class DeeplinkType {
        @Deprecated("We will no longer provide this method.")
        data class OpenFilter(
            val filterName: String,
        ) : DeeplinkType()

        data class OpenWebBenefitHub(
            val page: String,
            val section: String?,
            val tab: String?,
        ) : DeeplinkType()

        object OpenFeed : DeeplinkType()
        object OpenLuckyBox : DeeplinkType()
        object OpenMissionPack : DeeplinkType()
        object Unknown : DeeplinkType()
    }

    fun parseDeeplink(deeplink: Uri?): DeeplinkType {
        if (deeplink == null) {
            BuzzLog.d("BuzzBenefitHubDeeplinkParser", "Deeplink is null")
            return DeeplinkType.Unknown
        }
        val scheme = deeplink.scheme
        val host = deeplink.host
        val path = deeplink.path
        // A null path counts as invalid, the same as a wrong scheme or host.
        if (scheme != "buzzvilsdk" || host != ZenvitecSdkDeeplink.host || path == null || !path.startsWith("/benefithub")) {
            BuzzLog.e("BuzzBenefitHubDeeplinkParser", "Invalid deeplink: $deeplink")
            return DeeplinkType.Unknown
        }
        if (path.startsWith("/benefithub/feed")) {
            // Each pair splits at its first '='. A pair without '=' uses its whole text as both
            // key and value, and a repeated key keeps its last value.
            val queryMap = deeplink.query?.split("&")?.associate { it.substringBefore("=") to it.substringAfter("=") } ?: emptyMap()
            BuzzLog.d("BuzzBenefitHubDeeplinkParser", "/benefithub/feed -> queryMap.size: ${queryMap.size}")
            queryMap.entries.forEachIndexed { index, entry ->
                BuzzLog.d("BuzzBenefitHubDeeplinkParser", "\t$index: ${entry.key}=${entry.value}")
            }

            val page = queryMap["page"]
            val section = queryMap["section"]
            val tab = queryMap["tab"]
            val filterName = queryMap["filter_name"]
            // page wins over filter_name, so ?page=a&filter_name=b yields OpenWebBenefitHub("a",
            // null, null) rather than OpenFilter.
            return when {
                page != null -> DeeplinkType.OpenWebBenefitHub(page, section, tab)
                filterName != null -> DeeplinkType.OpenFilter(filterName)
                else -> {
                    BuzzLog.e("BuzzBenefitHubDeeplinkParser", "Unknown query keys")
                    DeeplinkType.Unknown
                }
            }
        } else if (path.startsWith("/benefithub/daily_reward") || path.startsWith("/benefithub/lucky_box")) {
            return DeeplinkType.OpenLuckyBox
        } else if (path.startsWith("/benefithub/mission_pack")) {
            return DeeplinkType.OpenMissionPack
        } else if (path == "/benefithub") {
            return DeeplinkType.OpenFeed
        } else {
            BuzzLog.e("BuzzBenefitHubDeeplinkParser", "Unknown path: $path")
            return DeeplinkType.Unknown
        }
    }
}
