/*
 * Describes a resolved companion creative with its size, rendering mode and resources, plus enums
 * for its required and rendering-mode values.
 */
package com.naver.ads.video.vast

interface ResolvedCompanion : ResolvedCreative, ResourcesProvider {

    enum class Required {
        ALL, ANY, NONE;

        companion object {
            /**
             * Matches names ignoring case, e.g. "any" gives ANY; null or unknown text gives null.
             */
            fun parse(s: String?) = values().firstOrNull { it.name.equals(s, ignoreCase = true) }
        }
    }

    enum class RenderingMode {
        DEFAULT, END_CARD, CONCURRENT;

        companion object {
            fun parse(s: String?) = values().firstOrNull { it.name.equals(s, ignoreCase = true) }
        }
    }

    /**
     * The width of the companion ad.
     */
    val width: Int

    /**
     * The height of the companion ad.
     */
    val height: Int

    val renderingMode: RenderingMode
}
