/*
 * Maps numeric codes to event builder errors, and each error to a localized message. from sends
 * unknown codes to FAILURE_WEB_FRONT. errorMessage loads strings through the context from
 * NUILocaleManager, and several errors share one string.
 */
package com.callalin.platform.ui.board

import android.content.Context

import com.callalin.platform.ui.R
import com.callalin.platform.ui.util.NUILocaleManager

enum class EventBuilderErrorCode(val code: Int) {
    CLOSE_BY_WEB(190000),
    INVALID_WEB_PARAMETERS(190001),
    INVALID_WEB_HEADERS(190002),
    FAILURE_WEB_AUTH(190003),
    FAILURE_WEB_FRONT(190004),

    EMPTY_PARAMETERS(191000),
    DO_NOT_SHOW_TODAY(191001),
    EMPTY_URL(191002),
    INVALID_LINK_TYPE(191003),
    FAILURE_PARSE(191004),

    NO_BROWSER_FOUND(191005),
    ;

    companion object {
        fun from(code: Int): EventBuilderErrorCode {
            // A linear scan for an exact code: from(191003) gives INVALID_LINK_TYPE, and from(0)
            // falls back to FAILURE_WEB_FRONT.
            return EventBuilderErrorCode.values().firstOrNull { it.code == code } ?: FAILURE_WEB_FRONT
        }

        /**
         * This extension is declared inside the companion, so callers must bring it into scope.
         * The when has no else branch, so a new constant will not compile until it gets a string.
         */
        fun EventBuilderErrorCode.errorMessage(context: Context): String {
            val localeContext = NUILocaleManager.localizedContext(context)
            val id = when (this) {
                CLOSE_BY_WEB -> R.string.npres_eventbuilder_closed
                INVALID_WEB_PARAMETERS, EMPTY_PARAMETERS -> R.string.npres_eventbuilder_invalid_parameters
                INVALID_WEB_HEADERS -> R.string.npres_eventbuilder_invalid_headers
                FAILURE_WEB_AUTH -> R.string.npres_eventbuilder_failure_auth
                FAILURE_WEB_FRONT -> R.string.npres_eventbuilder_failure_front
                DO_NOT_SHOW_TODAY -> R.string.npres_eventbuilder_do_not_show_today
                EMPTY_URL, INVALID_LINK_TYPE, FAILURE_PARSE -> R.string.npres_eventbuilder_failure_weblink
                NO_BROWSER_FOUND -> R.string.npres_eventbuilder_not_found_browser
            }
            return localeContext.getString(id)
        }
    }
}
