package com.callalin.core_ktx.localization

/**
 * Locales and countries the SDK supports, with the codes and code numbers it exchanges with the
 * server and the game.
 */
object NXPLocale {

    enum class LOCALE(val localeCode: String, val localeCodeNumber: Int) {
        KO_KR("ko_KR", 1),
        EN_US("en_US", 2),
        JA_JP("ja_JP", 3),
        ZH_CN("zh_CN", 4),
        ZH_TW("zh_TW", 5),
    }

    enum class COUNTRY(val countryCode: String, val countryCodeNumber: Int) {
        Korea("KR", 82),
        UnitedStates("US", 1),
        Japan("JP", 81),
        China("CN", 86),
        Taiwan("TW", 886),
    }

    /**
     * The locale for a code like "ko_KR" or "ko-KR", matched on the language when the region is
     * unknown; EN_US when nothing matches.
     */
    @JvmStatic
    fun getLocaleCode(localeString: String?): LOCALE {
        val normalized = localeString.orEmpty().replace('-', '_')
        LOCALE.entries.firstOrNull { it.localeCode.equals(normalized, ignoreCase = true) }?.let { return it }
        val language = normalized.substringBefore('_')
        return LOCALE.entries.firstOrNull { it.localeCode.substringBefore('_').equals(language, ignoreCase = true) }
            ?: LOCALE.EN_US
    }

    /**
     * The country for a two-letter code; Korea when it is unknown.
     */
    @JvmStatic
    fun getCountryCode(countryCode: String?): COUNTRY =
        COUNTRY.entries.firstOrNull { it.countryCode.equals(countryCode, ignoreCase = true) } ?: COUNTRY.Korea

    @JvmStatic
    fun getLocaleFromCodeNumber(codeNumber: Int): LOCALE =
        LOCALE.entries.firstOrNull { it.localeCodeNumber == codeNumber } ?: LOCALE.EN_US

    @JvmStatic
    fun getCountryFromCodeNumber(codeNumber: Int): COUNTRY =
        COUNTRY.entries.firstOrNull { it.countryCodeNumber == codeNumber } ?: COUNTRY.Korea
}
