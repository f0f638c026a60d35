package com.zenvitec.buzzbenefit.benefithub

/**
 * [BuzzBenefitHubPage] enumerates the benefit hub pages that can be redirected to.
 *
 * @param pageName page key used as the redirect target and the route path.
 */
enum class BuzzBenefitHubPage(
    val pageName: String,
) {
    /** History page. */
    HISTORY("history"),

    /** Lucky-box page. */
    LUCKY_BOX("lucky-box"),

    /** Mission-pack page. */
    MISSION_PACK("mission-pack"),
    /**
     * The semicolon ends the constants so members can follow.
     */
    ;

    /**
     * Example: LUCKY_BOX gives redirect_to=lucky-box, target=newTab.
     */
    fun toRedirectQueryParams(): Map<String, String> {
        return mapOf(
            "redirect_to" to pageName,
            "target" to "newTab",
        )
    }

    /**
     * Uses the same key as the redirect, e.g. HISTORY gives "history".
     */
    fun toRoutePath(): String {
        return pageName
    }
}
