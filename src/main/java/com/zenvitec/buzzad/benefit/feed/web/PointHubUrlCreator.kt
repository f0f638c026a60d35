/*
 * Builds the URL of the first page the benefit hub web view loads. It takes the base URL for the
 * point hub domain and the app id, adds a route path chosen from the entry point's deep link or
 * the config, and then appends the query string. The query string holds the p query, the pop
 * state, an isFirstPage flag and any extra params from the config.
 */
package com.zenvitec.buzzad.benefit.feed.web

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.feed.optinpop.PopState
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHubConfig
import com.zenvitec.buzzbenefit.benefithub.internal.BuzzBenefitHubDeeplinkParser
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings

internal object PointHubUrlCreator {
    private const val TAG = "PointHubUrlCreator"

    fun createFirstPageUrl(
        context: Context,
        benefitHubConfig: BuzzBenefitHubConfig,
        entryPoint: EntryPoint,
        popState: PopState
    ): String {
        val baseUrl = ServerUrlSettings.get(ServerDomain.POINTHUB_API, "").url
        val appId = BuzzAdBenefitBase.getInstance().core.appId
        // Feed and filter links load the hub root, and an unknown link falls back to the
        // configured routePath, or to the root when that is null.
        val routePathFromDeeplink = when (val type = BuzzBenefitHubDeeplinkParser.parseDeeplink(entryPoint.deeplink)) {
            BuzzBenefitHubDeeplinkParser.DeeplinkType.OpenFeed,
            is BuzzBenefitHubDeeplinkParser.DeeplinkType.OpenFilter -> ""

            BuzzBenefitHubDeeplinkParser.DeeplinkType.OpenLuckyBox -> "lucky-box"
            BuzzBenefitHubDeeplinkParser.DeeplinkType.OpenMissionPack -> "mission-pack"
            is BuzzBenefitHubDeeplinkParser.DeeplinkType.OpenWebBenefitHub -> type.page
            BuzzBenefitHubDeeplinkParser.DeeplinkType.Unknown -> benefitHubConfig.routePath ?: ""
        }

        var url = baseUrl + "/$appId"
        // An empty route adds no segment, so for app id 42 the URL is <base>/42?p=… rather than
        // <base>/42/?p=….
        if (routePathFromDeeplink.isNotEmpty()) {
            url += "/$routePathFromDeeplink"
        }
        val pQuery = PQueryCreator.create(context)
        url += "?p=$pQuery"
        url += "&popState=${popState.serializedName}"
        url += "&isFirstPage=true"

        // Extra params go after the fixed ones, with key and value appended as they are, so a key
        // that is already present shows up twice.
        benefitHubConfig.queryParams.forEach { (key, value) ->
            url += "&$key=$value"
        }

        BuzzLog.d(
            TAG,
            "createFirstPageUrl: $url\n" +
                "\tbaseUrl: $baseUrl\n" +
                "\tappId: $appId\n" +
                "\troutePath: $routePathFromDeeplink\n" +
                "\tpQuery: $pQuery\n" +
                "\tpopState: $popState\n" +
                "\tbenefitHubConfig.queryParams: ${benefitHubConfig.queryParams}" +
                "\n",
        )

        return url
    }
}
