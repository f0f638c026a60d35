/*
 * Picks which entry point item to show and turns a click on it into a landing.
 * getCanShowEntryPointGroup drops the items that the preferences hide for today, keeps those whose
 * canShow holds, and sorts the rest by displayOrder. getTargetEntryPointItem picks from that list
 * with currentIndex, and prepareNextItem moves the counter on, so repeated calls rotate through
 * the items. A click is tracked, its URL may get a PQuery appended, and handleLanding opens the
 * benefit hub, a deep link handler or an ACTION_VIEW activity. It falls back to the hub when the
 * URL is empty, the type is unknown or an error occurs.
 */
package com.zenvitec.entrypoint.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zenvitec.buzzad.benefit.feed.web.PQueryCreator
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHub
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHubConfig
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.entrypoint.BuzzEntryPoint
import com.zenvitec.entrypoint.DeepLinkHandler
import com.zenvitec.entrypoint.domain.model.EntryCategory
import com.zenvitec.entrypoint.domain.model.EntryPointGroup
import com.zenvitec.entrypoint.domain.model.EntryPointItem
import com.zenvitec.entrypoint.domain.model.LandingType
import com.zenvitec.entrypoint.domain.model.isAdditionalParams

internal class EntryPointController(
    var entryPointGroup: EntryPointGroup,
    var entryPointPreferences: EntryPointPreferences? = null,
) {
    /**
     * Only prepareNextItem changes this counter, and it is never reset; it is always read modulo
     * the current list size, so it keeps working when the list shrinks.
     */
    private var currentIndex: Int = 0

    fun canShow(): Boolean = entryPointGroup.canShow()

    /**
     * When no preferences are set, the request is silently ignored.
     */
    fun doNotShowToday(entryPointId: Int) {
        entryPointPreferences?.doNotShowToday(entryPointId)
    }

    /**
     * EntryPointGroup의 canShow 조건을 만족하는 EntryPointItem들을 displayOrder 순서로 반환합니다.
     */
    fun getCanShowEntryPointGroup(): List<EntryPointItem> =
        entryPointGroup.filterHiddenEntryPoints { entryPointId ->
            entryPointPreferences?.shouldDoNotShowToday(entryPointId) == true
        }.entryPoints
            .filter { entryPointItem -> entryPointItem.canShow() }
            .sortedBy { it.displayOrder }

    /**
     * canShow를 만족하는 EntryPointGroup의 EntryPointItem 중에서 현재 보여줄 대상을 반환합니다.
     */
    fun getTargetEntryPointItem(): EntryPointItem? {
        // The list is rebuilt on every call, so hiding an item today can shift which item the same
        // index selects.
        val items = getCanShowEntryPointGroup()

        if (items.isNotEmpty()) {
            // Example: with 3 showable items and currentIndex 4, this returns items[1].
            return items[currentIndex % items.size]
        }

        return null
    }

    fun handleClick(
        context: Context,
        entryPoint: EntryPointItem,
    ) {
        // The URL is resolved first so that the PQuery is added only when shouldAppendPQuery
        // holds; otherwise the stored URL is used as is.
        val landingUrl = resolveLandingUrl(context, entryPoint)
        handleLanding(context, landingUrl, entryPoint.landing.type)
    }

    /** A click on a shown entry point: tracked, then its landing opens (as the dialog does). */
    fun onEntryPointClick(
        context: Context,
        entryPoint: EntryPointItem,
    ) {
        // Tracking runs before the landing, so the click is recorded even if opening the landing
        // then fails.
        EntryPointTracker.trackExternalEntryClick(entryPoint)
        handleClick(context, entryPoint)
    }

    fun prepareNextItem() {
        currentIndex++
    }

    companion object {
        /**
         * The default deep link handler is read from BuzzEntryPoint at each call, and callers may
         * pass their own or null.
         */
        fun handleLanding(
            context: Context,
            landingUrl: String,
            landingType: LandingType,
            deepLinkHandler: DeepLinkHandler? = BuzzEntryPoint.getDeepLinkHandler(),
        ) {
            // An empty URL opens the hub with its default config, whatever the landing type is.
            if (landingUrl.isEmpty()) {
                BuzzLog.d("EntryPointController", "handleLanding landingUrl is empty")
                BuzzBenefitHub.show(context)
            } else {
                BuzzLog.d(
                    "EntryPointController",
                    "landingUrl = $landingUrl landingType = $landingType",
                )
                when (landingType) {
                    LandingType.PAGE -> {
                        try {
                            val pageUri = Uri.parse(landingUrl)

                            // Each query parameter becomes a hub query param, and a repeated key
                            // keeps only its first value, so "?a=1&a=2" gives a=1; an opaque URI
                            // throws here and lands in the catch.
                            val queryParams: Map<String, String> =
                                pageUri.queryParameterNames
                                    .mapNotNull { key -> pageUri.getQueryParameter(key)?.let { key to it } }
                                    .toMap()

                            val buzzBenefitHubConfig =
                                BuzzBenefitHubConfig.Builder()
                                    .queryParams(queryParams)
                                    .build()

                            BuzzBenefitHub.show(context, buzzBenefitHubConfig)
                        } catch (e: Exception) {
                            BuzzLog.e("EntryPointController", "handleLanding error: ${e.message} showBuzzBenefitHub")
                            BuzzBenefitHub.show(context)
                        }
                    }

                    LandingType.DEEPLINK -> {
                        // A registered handler takes priority over starting an activity, and its
                        // result is not checked here.
                        if (deepLinkHandler != null) {
                            BuzzLog.d(
                                "EntryPointController",
                                "handleLanding DEEPLINK: event handling to deepLinkHandler",
                            )
                            deepLinkHandler.handleDeepLink(landingUrl)
                        } else {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl))
                                // NEW_TASK is needed because the context may not be an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // If no activity can handle the URI, startActivity throws, and the
                                // catch below opens the hub instead.
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                BuzzLog.e(
                                    "EntryPointController",
                                    "handleLanding error: ${e.message} showBuzzBenefitHub",
                                )
                                BuzzBenefitHub.show(context)
                            }
                        }
                    }

                    // UNKNOWN ignores the URL and just opens the hub.
                    LandingType.UNKNOWN -> {
                        BuzzBenefitHub.show(context)
                    }
                }
            }
        }

        internal fun resolveLandingUrl(
            context: Context,
            entryPoint: EntryPointItem,
        ): String {
            if (!shouldAppendPQuery(entryPoint)) {
                return entryPoint.landing.url
            }

            return PQueryCreator.appendTo(context, entryPoint.landing.url)
        }

        /**
         * All three conditions must hold; for example, an EXTERNAL item with a PAGE landing keeps
         * its URL unchanged.
         */
        internal fun shouldAppendPQuery(entryPoint: EntryPointItem): Boolean =
            entryPoint.category == EntryCategory.EXTERNAL &&
                entryPoint.landing.type == LandingType.DEEPLINK &&
                entryPoint.isAdditionalParams()
    }
}
