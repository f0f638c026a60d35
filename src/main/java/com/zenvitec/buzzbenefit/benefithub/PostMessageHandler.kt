package com.zenvitec.buzzbenefit.benefithub

import com.zenvitec.buzzad.benefit.feed.model.WebAction
import com.zenvitec.buzzad.benefit.feed.web.ActionPayloadParser
import com.zenvitec.buzzad.benefit.feed.web.ActionResult
import com.zenvitec.buzzad.benefit.feed.web.NativeResponse
import com.zenvitec.buzzlib.logger.BuzzLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Parses a page postMessage, runs the matching native action, and always answers the page with a
 * response carrying the same requestId.
 */
internal suspend fun BuzzBenefitHubFragment.handlePostMessage(message: String) {
    // Any parse failure becomes Unknown, so malformed messages still get a failure reply instead
    // of throwing.
    val action =
        try {
            ActionPayloadParser.parse(message)
        } catch (e: Exception) {
            WebAction.Unknown
        }
    BuzzLog.d("BuzzBenefitHubFragment", "postMessage: $message\n -> $action")

    val actionResult =
        when (action) {
            is WebAction.OpenNewTab -> {
                openNewTab(action.url)
            }

            is WebAction.CloseTab -> {
                closeTab()
            }

            is WebAction.OpenExternalBrowser -> {
                openExternalBrowser(action.url)
            }

            is WebAction.Share -> {
                share(action.url)
            }

            is WebAction.OpenPop -> {
                openPop()
            }

            is WebAction.PreloadZenrovelInterstitialAd -> {
                // A loader that is not set up yields a Failure rather than no reply, so the page
                // is never left waiting.
                interstitialLoader?.loadZenrovelInterstitialAd(
                    orderedPlacementIdList = action.orderedPlacementIdList,
                    biMediationPipelineContext = action.biMediationPipelineContext,
                ) ?: ActionResult.Failure("ZenrovelInterstitialLoader is NOT Initialize")
            }

            is WebAction.OpenZenrovelInterstitialAd -> {
                interstitialLoader?.openZenrovelInterstitialAd(
                    orderedPlacementIdList = action.orderedPlacementIdList,
                    biMediationPipelineContext = action.biMediationPipelineContext,
                ) ?: ActionResult.Failure("ZenrovelInterstitialLoader is NOT Initialize")
            }

            is WebAction.PreloadZenrovelUnifiedAd -> {
                unifiedAdLoader?.loadZenrovelUnifiedAd(
                    groupId = action.groupId,
                    biMediationPipelineContext = action.biMediationPipelineContext,
                ) ?: ActionResult.Failure("ZenrovelUnifiedAdLoader is NOT Initialize")
            }

            is WebAction.OpenZenrovelUnifiedAd -> {
                unifiedAdLoader?.openZenrovelUnifiedAd(
                    groupId = action.groupId,
                    biMediationPipelineContext = action.biMediationPipelineContext,
                ) ?: ActionResult.Failure("ZenrovelUnifiedAdLoader is NOT Initialize")
            }

            is WebAction.RequestAdIdPermission -> {
                requestAdIdPermission()
            }

            is WebAction.ToggleBuzzBanner -> {
                toggleBuzzBanner(action.showBuzzBanner)
            }

            is WebAction.OpenAdIdPermissionSetting -> {
                openAdIdPermissionSetting()
            }

            is WebAction.PerformHapticPattern -> {
                performHapticPattern(action.pattern)
            }

            is WebAction.CheckInstall -> {
                checkInstall(action.packageName)
            }

            is WebAction.LaunchPackage -> {
                launchPackage(action.packageName)
            }

            is WebAction.LoadAdmobInterstitialAd -> {
                loadAdmobInterstitialAd(action.type, action.unitId)
            }

            is WebAction.ShowAdmobInterstitialAd -> {
                showAdmobInterstitialAd(action.type, action.unitId)
            }

            is WebAction.Unknown -> {
                ActionResult.Failure("Unknown name")
            }
        }

    BuzzLog.d("BuzzBenefitHubFragment", "postMessage actionResult: $actionResult")

    // At most one of data and error is set; data only on Success, error only on Failure.
    val response =
        NativeResponse(
            requestId = action.requestId,
            data = if (actionResult is ActionResult.Success) actionResult.data else null,
            error = if (actionResult is ActionResult.Failure) actionResult.error else null,
        )

    // Escapes the JSON so it fits in a single-quoted JS string. Backslashes go first; otherwise
    // the backslashes added for quotes and newlines would be doubled again. Example: it's becomes
    // it\'s.
    val jsonObject =
        response.toJsonObject().toString()
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")

    val jsCode = "window.zenvitecSdk.handleResponse('$jsonObject');"
    BuzzLog.d("BuzzBenefitHubFragment", "handleResponse jsCode: $jsCode")

    // The script is run on the main dispatcher, whatever context the handlers above used.
    withContext(Dispatchers.Main) {
        EvaluateJsLambda(jsCode)
    }
}
