/*
 * Turns a message string sent from web content into a WebAction. parse unwraps and unescapes the
 * text, reads it as a JSON object, then picks a WebAction subtype from its "name" field and passes
 * "requestId" into each result. The payload sits in "data": a string or boolean for simple
 * actions, an object for the ad actions, and an array for haptic patterns. The private helpers
 * read parts of that object and return an empty list, null or an empty string instead of throwing,
 * so bad fields turn into default values or WebAction.Unknown.
 */
package com.zenvitec.buzzad.benefit.feed.web

import com.zenvitec.buzzad.benefit.feed.interstitial.InterstitialAdDto
import com.zenvitec.buzzad.benefit.feed.model.WebAction
import com.zenvitec.buzzlib.logger.BuzzLog
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject

internal object ActionPayloadParser {

    private const val TAG = "ActionPayloadParser"

    /**
     * One shared decoder, used only to turn each interstitial_ads entry into an InterstitialAdDto.
     */
    @OptIn(ExperimentalSerializationApi::class)
    private val json = Json {
        ignoreUnknownKeys = true // 정의되지 않은 필드는 무시
        explicitNulls = false // null 값은 직렬화 시 생략
        encodeDefaults = true // 기본값도 명시적으로 포함
        isLenient = true // 관대한 파싱 (따옴표 없는 키/값 허용)
        coerceInputValues = true // null/undefined 값 처리 개선
    }

    /**
     * Returns null when the key is missing or is not an object, so the ad actions can still be
     * built without a context.
     */
    private fun getBiMediationPipelineContext(jsonObject: JSONObject): JSONObject? {
        return try {
            jsonObject.getJSONObject("bi_mediation_pipeline_context")
        } catch (e: Exception) {
            BuzzLog.d(TAG, "biMediationPipelineContext not found or invalid: $e")
            null
        }
    }

    /**
     * Returns an empty string on a missing or non-string value, and the unified-ad branches of
     * parse treat that as WebAction.Unknown.
     */
    private fun getUnifiedPid(jsonObject: JSONObject): String {
        return try {
            jsonObject.getString("unified_pid")
        } catch (e: Exception) {
            BuzzLog.d(TAG, "unified_pid not found or invalid: $e")
            ""
        }
    }

    /**
     * Builds the placement id list in display order; an empty list comes back when the array is
     * absent, and entries that fail to decode are logged and skipped.
     */
    private fun parseOrderedPlacementIdList(jsonObject: JSONObject): List<String> {
        val interstitialAdDtoList = mutableListOf<InterstitialAdDto>()
        val jsonArray = jsonObject.optJSONArray("interstitial_ads")
        if (jsonArray == null) {
            BuzzLog.d(TAG, "interstitial_ads array not found or invalid")
            return emptyList()
        }

        for (i in 0 until jsonArray.length()) {
            try {
                val itemJson = jsonArray.getJSONObject(i)
                interstitialAdDtoList.add(json.decodeFromString<InterstitialAdDto>(itemJson.toString()))
            } catch (e: Exception) {
                BuzzLog.d(TAG, "Failed to parse interstitial ad dto: $e")
            }
        }

        // Entries with order 0 or below are dropped and the rest are sorted ascending, so orders
        // 2, 0, 1 give the ids of 1 then 2; sortedBy is stable, so equal orders keep their array
        // order.
        return interstitialAdDtoList
            .filter { it.order > 0 }
            .sortedBy { it.order }
            .map { it.placementId }
    }

    /**
     * Entry point for bridge messages; unknown or missing names, and text that is not a JSON
     * object, all yield WebAction.Unknown.
     */
    fun parse(message: String): WebAction {
        val cleaned = message
            .replace(Regex("^\"\\{(.*)\\}\"$"), "{$1}") // ジェイソン文字列を囲む二重引用符を除去
            .replace(Regex("\\\\[\"\\\\nt/r]")) {
                when (it.value) {
                    "\\\"" -> "\""
                    "\\\\" -> "\\"
                    "\\n" -> "\n"
                    "\\t" -> "\t"
                    "\\r" -> "\r"
                    "\\/" -> "/"
                    else -> it.value
                }
            }

        // An unparseable message becomes an empty object, so name reads as "" and the when below
        // falls to Unknown.
        val jsonObject = try {
            JSONObject(cleaned)
        } catch (e: Exception) {
            JSONObject()
        }
        val name = try {
            jsonObject.getString("name")
        } catch (e: Exception) {
            ""
        }
        val requestId = try {
            jsonObject.getString("requestId")
        } catch (e: Exception) {
            ""
        }

        return when (name) {
            "openNewTab" -> WebAction.OpenNewTab(
                requestId = requestId,
                url = try { jsonObject.getString("data") } catch (e: Exception) { "" },
            )

            "closeTab" -> WebAction.CloseTab(
                requestId = requestId,
            )

            "openExternalBrowser" -> WebAction.OpenExternalBrowser(
                requestId = requestId,
                url = try { jsonObject.getString("data") } catch (e: Exception) { "" },
            )

            "share" -> WebAction.Share(
                requestId = requestId,
                url = try { jsonObject.getString("data") } catch (e: Exception) { "" },
            )

            "openAdIdPermissionSetting" -> WebAction.OpenAdIdPermissionSetting(
                requestId = requestId,
            )

            "openPop" -> WebAction.OpenPop(
                requestId = requestId,
            )

            "requestAdIdPermission" -> WebAction.RequestAdIdPermission(
                requestId = requestId,
            )

            "launchPackage" -> WebAction.LaunchPackage(
                requestId = requestId,
                packageName = try { jsonObject.getString("data") } catch (e: Exception) { "" },
            )

            "checkInstall" -> WebAction.CheckInstall(
                requestId = requestId,
                packageName = try { jsonObject.getString("data") } catch (e: Exception) { "" },
            )

            "openZenrovelInterstitialAd" -> {
                // optJSONObject gives null for a missing or non-object "data", and the empty
                // object then yields an empty placement list and a null context.
                val dataJson = jsonObject.optJSONObject("data") ?: JSONObject()
                val placementIdList = parseOrderedPlacementIdList(dataJson)
                val biMediationPipelineContext = getBiMediationPipelineContext(dataJson)
                WebAction.OpenZenrovelInterstitialAd(
                    requestId, placementIdList, biMediationPipelineContext = biMediationPipelineContext,
                )
            }

            "preloadZenrovelInterstitialAd" -> {
                val dataJson = jsonObject.optJSONObject("data") ?: JSONObject()
                val placementIdList = parseOrderedPlacementIdList(dataJson)
                val biMediationPipelineContext = getBiMediationPipelineContext(dataJson)
                WebAction.PreloadZenrovelInterstitialAd(
                    requestId, placementIdList, biMediationPipelineContext = biMediationPipelineContext,
                )
            }

            "loadAdmobInterstitialAd" -> {
                val dataJson = jsonObject.optJSONObject("data") ?: JSONObject()
                // optString returns "" for a missing key, so type and adUnitId are never null
                // here.
                val type = dataJson.optString("type")
                val adUnitId = dataJson.optString("unit_id")
                WebAction.LoadAdmobInterstitialAd(
                    requestId, type, adUnitId,
                )
            }

            "showAdmobInterstitialAd" -> {
                val dataJson = jsonObject.optJSONObject("data") ?: JSONObject()
                val type = dataJson.optString("type")
                val adUnitId = dataJson.optString("unit_id")
                WebAction.ShowAdmobInterstitialAd(
                    requestId, type, adUnitId,
                )
            }

            "openZenrovelUnifiedAd" -> {
                val dataJson = jsonObject.optJSONObject("data") ?: JSONObject()
                val unifiedPid = getUnifiedPid(dataJson)
                // Without a unified_pid there is no group to open, so the action is dropped as
                // Unknown rather than built with an empty groupId.
                if (unifiedPid.isEmpty()) {
                    WebAction.Unknown
                } else {
                    val biMediationPipelineContext = getBiMediationPipelineContext(dataJson)
                    WebAction.OpenZenrovelUnifiedAd(
                        requestId = requestId,
                        groupId = unifiedPid,
                        biMediationPipelineContext = biMediationPipelineContext,
                    )
                }
            }

            "preloadZenrovelUnifiedAd" -> {
                // Same rules as openZenrovelUnifiedAd: an empty pid yields Unknown.
                val dataJson = jsonObject.optJSONObject("data") ?: JSONObject()
                val unifiedPid = getUnifiedPid(dataJson)
                if (unifiedPid.isEmpty()) {
                    WebAction.Unknown
                } else {
                    val biMediationPipelineContext = getBiMediationPipelineContext(dataJson)
                    WebAction.PreloadZenrovelUnifiedAd(
                        requestId, groupId = unifiedPid, biMediationPipelineContext = biMediationPipelineContext
                    )
                }
            }

            "toggleBuzzBanner" -> WebAction.ToggleBuzzBanner(
                requestId,
                showBuzzBanner = try { jsonObject.getBoolean("data") } catch (e: Exception) { false },
            )

            "performHapticPattern" -> {
                // Each array item needs both a duration and an amplitude; for
                // [{"duration":100,"amplitude":255},{"duration":100}] only the first item is kept.
                val hapticItemList = mutableListOf<WebAction.PerformHapticPattern.HapticItem>()
                try {
                    val jsonArray = jsonObject.getJSONArray("data")
                    for (i in 0 until jsonArray.length()) {
                        try {
                            val itemJson = jsonArray.getJSONObject(i)
                            val duration = itemJson.getLong("duration")
                            val amplitude = itemJson.getInt("amplitude")
                            hapticItemList.add(
                                WebAction.PerformHapticPattern.HapticItem(
                                    duration = duration,
                                    amplitude = amplitude,
                                ),
                            )
                        } catch (e: Exception) {
                            BuzzLog.w(TAG, "Failed to parse haptic item at index $i: ${e.message}")
                        }
                    }
                } catch (e: Exception) {
                    BuzzLog.e(TAG, "Failed to parse haptic pattern: ${e.message}")
                }

                WebAction.PerformHapticPattern(
                    requestId = requestId,
                    pattern = hapticItemList,
                )
            }

            else -> WebAction.Unknown
        }
    }
}
