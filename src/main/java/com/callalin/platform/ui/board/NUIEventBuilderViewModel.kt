/*
 * Connects an event-builder web page to the app. Construction builds request headers once, from
 * the session, the game character and device data. Most methods return small JSON strings the page
 * can read: server region, locale, user info and callback results. doNotShowToday records or
 * clears a per-placement UTC day stamp in shared preferences. openLink parses a JSON options
 * string, rejects invalid link types or empty URLs with an NUIError, and otherwise hands the
 * parsed values to a caller-supplied action.
 */
package com.callalin.platform.ui.board

import android.app.Activity
import android.os.Build
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.util.NXDateUtil
import com.callalin.core_ktx.core.android.NXPDevice
import com.callalin.core_ktx.core.extensions.orEmptyJsonString
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Promotion
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.games.Games
import com.callalin.platform.ui.R
import com.callalin.platform.ui.board.EventBuilderErrorCode.Companion.errorMessage
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.util.NUILocaleManager

/**
 * ViewModel for EventBuilder
 * Business logic separated from View, links Model(eventBuilderInfo) and View
 *
 * @property eventBuilderInfo Event Builder Information
 */
class NUIEventBuilderViewModel(val eventBuilderInfo: INUIEventBuilderInfo) {
    /** Default header */
    var defaultHeader: Map<String, String>

    /**
     * Headers are built only here, so a later change of session, character or region does not
     * reach defaultHeader. Missing session or character values are stored as empty strings rather
     * than left out.
     */
    init {
        // Create default header
        val headers = mutableMapOf<String, String>()
        val session = NXToySessionManager.getInstance().validSession
        headers["x-toy-npsn"] = session?.userId.orEmpty()
        headers["x-toy-gcid"] = Games.getInstance().characterID.orEmpty()
        headers["x-toy-npacode"] = session?.npaCode.orEmpty()
        headers["x-toy-nptoken"] = session?.nptoken.orEmpty()
        headers["x-toy-country"] = NXPDevice.country.countryCode
        headers["x-toy-language"] = NXPDevice.locale.localeCode
        headers["x-toy-os"] = Build.VERSION.RELEASE
        headers["x-toy-model"] = Build.MODEL
        headers["x-toy-server-region"] = eventBuilderInfo.serverRegion
        defaultHeader = headers.toMutableMap()

        ToyLog.d(Promotion.EventBuilder, "[EventBuilder] defaultHeader created: $defaultHeader")
    }

    /**
     * Do not show today
     */
    fun doNotShowToday(
        placementSlug: String,
        state: String
    ): String {
        NXToySessionManager.getInstance().validSession

        val jsonObject =
            NXToyCommonPreferenceController.getInstance().eventBuilderDoNotShowToday

        // State "1" stores today's date as an eight-digit yyyyMMdd string in UTC under the
        // placement slug, overwriting any earlier entry. State "0" deletes the entry. Any other
        // state leaves the object as it is, though it is still saved and success is still
        // returned.
        when (state) {
            "1" ->
                jsonObject!!.put(
                    placementSlug,
                    NXDateUtil.getCurrentTimeWithTimeZoneFormat("yyyyMMdd", "UTC")
                )
            "0" -> jsonObject.remove(placementSlug)
        }

        // The whole slug-to-day object is written back as one string, so each slug has at most one
        // stored day.
        NXToyCommonPreferenceController.getInstance().setEventBuilderDoNotShowToday(jsonObject.toString())

        // The result is fixed as errorCode 0 with an empty message, whatever state was given.
        val callback = "{\"errorCode\":0,\"message\":\"\"}"

        ToyLog.d(Promotion.EventBuilder, "[EventBuilder] doNotShowToday(): $callback")

        return callback
    }

    /**
     * Get server region
     */
    fun getServerRegion(): String {
        // Produces an object with a single region key holding eventBuilderInfo.serverRegion.
        val regionJson = """{"region": "${eventBuilderInfo.serverRegion}"}""".trimIndent()
        ToyLog.d(Promotion.EventBuilder, "[EventBuilder] getServerRegion(): $regionJson")
        return regionJson
    }

    /**
     * getLocale
     */
    fun getLocale(): String {
        val localeCode = NXPDevice.locale.localeCode
        // For example, "ko_KR" gives language "ko" and country "KR". "en" alone gives country "".
        // Segments after the second are ignored.
        val parts = localeCode.split("_")
        val language = parts.getOrElse(0) { "" }
        val country = parts.getOrElse(1) { "" }
        val locale = """{"country":"$country","language":"$language"}""".trimIndent()
        ToyLog.d(Promotion.EventBuilder, "[EventBuilder] getLocale(): $locale")
        return locale
    }

    /**
     * getUserInfo
     */
    fun getUserInfo(): String {
        val nxSession = NXToySessionManager.getInstance().validSession
        val gameCharacterID = Games.getInstance().characterID

        // With no valid session, guid, npaCode and npToken are sent as empty strings. gcid is
        // passed to the map as returned by Games.
        val npsn = nxSession?.userId ?: ""
        val npaCode = nxSession?.npaCode ?: ""
        val npToken = nxSession?.nptoken ?: ""
        val sessionPreferenceController = NXToyCommonPreferenceController.getInstance()
        val os = sessionPreferenceController.os
        val appId = sessionPreferenceController.appId
        val model = sessionPreferenceController.deviceModel
        val advertisingId = sessionPreferenceController.advertisingId

        return NXPJsonUtil.toJsonString(mutableMapOf(
            "guid" to npsn,
            "npaCode" to npaCode,
            "npToken" to npToken,
            "gcid" to gameCharacterID,
            "os" to os,
            "model" to model,
            "adid" to advertisingId,
            "appid" to appId,
        )).orEmptyJsonString().also {
            ToyLog.d(Promotion.EventBuilder, "[EventBuilder] getUserInfo: $it")
        }
    }

    /**
     * Handle error
     */
    fun onReceivedError(
        activity: Activity,
        errorCode: Any,
        description: String,
        failingUrl: String,
        listener: ((String, String, String, String, Any) -> Unit)? = null,
    ): String {
        ToyLog.e(
            Promotion.EventBuilder,
            "onReceivedError errorCode:$errorCode, description:$description, url:$failingUrl"
        )
        // The message comes from a context localized for this activity, and the same text is both
        // given to the listener and returned.
        val errMessage =
            NUILocaleManager.localizedContext(activity).getString(R.string.npres_check_network)
        // The listener gets the FAILURE_WEB_FRONT code as a string, the message, two empty strings
        // and the NONE link type value. The incoming errorCode, description and failingUrl are
        // only logged.
        listener?.invoke(
            EventBuilderErrorCode.FAILURE_WEB_FRONT.code.toString(),
            errMessage,
            "",
            "",
            EventBuilderLinkType.NONE.value,
        )
        return errMessage
    }

    /**
     * Create JavaScript for callback when opening link
     * @param error error to report
     * @return String - JSON with the error code and message
     */
    fun createOpenLinkCallbackJavaScript(error: NUIError): String {
        // The code is written as a quoted string here, unlike the numeric 0 in doNotShowToday.
        return """{"errorCode":"${error.code}","message":"${error.message}"}""".trimIndent().also {
            ToyLog.d(Promotion.EventBuilder, "[EventBuilder] createOpenLinkCallbackJavaScript(): $it")
        }
    }

    /**
     * Open link
     *
     * Parses linkType, url, meta and pid from linkOptions and passes them to linkAction.
     * Returns an error without calling linkAction when the options are invalid.
     */
    fun openLink(
        activity: Activity,
        linkOptions: String,
        linkAction: (EventBuilderLinkType, String, String, String) -> NUIError,
    ): NUIError {
        // Every rejection inside this try returns from openLink itself, so only accepted options
        // reach the destructured pair.
        val (linkType, linkInfo) =
            try {
                val jsonObject = NXPJsonUtil.fromJsonString(linkOptions)
                val linkType =
                    EventBuilderLinkType.from(
                        jsonObject?.get("linkType")?.asInt ?: 0,
                    )
                val url = jsonObject?.get("url")?.asString ?: ""
                val meta = jsonObject?.get("meta")?.asString ?: ""
                val pid = jsonObject?.get("pid")?.asString ?: ""

                // NONE is always rejected. Both URL types need a non-empty url. META types pass
                // through even when url, meta and pid are all empty.
                when (linkType) {
                    EventBuilderLinkType.NONE -> {
                        ToyLog.e(Promotion.EventBuilder, "[EventBuilder] openLink failed: linkType is NONE")
                        return NUIError(
                            EventBuilderErrorCode.INVALID_LINK_TYPE.code,
                            EventBuilderErrorCode.INVALID_LINK_TYPE.errorMessage(activity)
                        )
                    }

                    EventBuilderLinkType.URL_WEBVIEW, EventBuilderLinkType.URL_BROWSER -> {
                        if (url.isEmpty()) {
                            ToyLog.e(Promotion.EventBuilder, "[EventBuilder] openLink failed: url is empty")
                            return NUIError(
                                EventBuilderErrorCode.EMPTY_URL.code,
                                EventBuilderErrorCode.EMPTY_URL.errorMessage(activity)
                            )
                        }
                    }

                    EventBuilderLinkType.META, EventBuilderLinkType.META_PURCHASED -> {}
                }
                Pair(linkType, Triple(url, meta, pid))
            } catch (e: Exception) {
                ToyLog.e(Promotion.EventBuilder, "[EventBuilder] openLink failed: ${e.message}")
                return NUIError(
                    EventBuilderErrorCode.FAILURE_PARSE.code,
                    EventBuilderErrorCode.FAILURE_PARSE.errorMessage(activity)
                )
            }

        ToyLog.d(
            Promotion.EventBuilder,
            "EventBuilder openLink - linkType: ${linkType.name}(${linkType.value})",
        )
        // Arguments go in the order type, url, meta, pid, and the action's NUIError is returned
        // unchanged.
        return linkAction.invoke(
            linkType,
            linkInfo.first,
            linkInfo.second,
            linkInfo.third
        )
    }
}
