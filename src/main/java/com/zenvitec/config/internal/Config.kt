/*
 * Maps configuration key strings to typed entries that each carry a default value. Lookup uses a
 * map built once from every entry's key, and a key that matches no entry resolves to UNKNOWN
 * instead of failing.
 */
package com.zenvitec.config.internal

/**
 * Each entry pairs its stored key string with a Type variant that fixes the value's kind and
 * carries its default.
 */
enum class Config(val key: String, val type: Type) {
    NATIVE_AUTO_REFRESH_ENABLED(
        key = "buzzad_native_auto_refresh_enabled",
        type = Type.BooleanConfig(true),
    ),
    NATIVE_TO_HUB_ENABLED(
        key = "buzzad_native_to_hub_enabled",
        type = Type.BooleanConfig(false),
    ),
    NATIVE_TO_HUB_ROUTE_PATH(
        key = "buzzad_native_to_hub_route_path",
        type = Type.StringConfig(""),
    ),
    NATIVE_TO_HUB_INTERVAL(
        key = "buzzad_native_to_hub_interval",
        type = Type.LongConfig(0L),
    ),
    FLEX_AD_NTH_ENABLED(
        key = "buzzad_flex_ad_nth_enabled",
        type = Type.BooleanConfig(false),
    ),
    POP_FREQUENCY_MIN_INTERVAL_MIN(
        key = "buzzad_pop_frequency_min_interval_min",
        type = Type.LongConfig(0L),
    ),
    POP_FREQUENCY_MAX_INTERVAL_MIN(
        key = "buzzad_pop_frequency_max_interval_min",
        type = Type.LongConfig(0L),
    ),
    POP_ACTIVATION_MODAL_ENABLED(
        key = "buzzbenefit_pop_activation_modal_enabled",
        type = Type.BooleanConfig(false),
    ),
    APP_PRIVACY_UO_ENABLED(
        key = "buzzad_app_privacy_ui_enabled",
        type = Type.StringConfig(""),
    ),
    BUZZ_BANNER_APP_KEY(
        key = "buzz_banner_app_key",
        type = Type.StringConfig(""),
    ),
    BUZZ_BANNER_APP_SECRET(
        key = "buzz_banner_app_secret",
        type = Type.StringConfig(""),
    ),
    FEED_BOTTOM_BANNER_PLACEMENT_ID(
        key = "buzzad_feed_bottom_banner_placement_id",
        type = Type.StringConfig(""),
    ),

    POP_BOTTOM_BANNER_PLACEMENT_ID(
        key = "buzzad_pop_banner_placement_id",
        type = Type.StringConfig(""),
    ),

    BUZZ_BENEFIT_WEB_THEME_MODE(
        key = "buzzbenefit_web_theme_mode",
        type = Type.StringConfig(""),
    ),

    BUZZ_BENEFIT_WEB_THEME(
        key = "buzzbenefit_web_theme",
        type = Type.StringConfig(""),
    ),

    /**
     * Fallback returned by map for unmatched keys; its own key "unknown" also maps here, so that
     * key cannot be told apart from an unmatched one.
     */
    UNKNOWN(
        key = "unknown",
        type = Type.StringConfig("unknown"),
    )
    ;

    /**
     * Sealed, so a when over Type can be exhaustive; each variant holds only a default of its
     * kind.
     */
    sealed class Type {
        data class BooleanConfig(val defaultValue: Boolean): Type()
        data class IntConfig(val defaultValue: Int): Type()
        data class LongConfig(val defaultValue: Long): Type()
        data class StringConfig(val defaultValue: String): Type()
    }

    companion object {
        /**
         * If two entries ever shared a key, associateBy would keep the later one, so keys must
         * stay unique.
         */
        private val keyMap: Map<String, Config> = Config.values().associateBy { it.key }

        /**
         * Exact, case-sensitive match: "buzzad_native_to_hub_interval" gives
         * NATIVE_TO_HUB_INTERVAL, and "other" gives UNKNOWN.
         */
        fun map(key: String): Config = keyMap[key] ?: UNKNOWN
    }
}
