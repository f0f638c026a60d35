/*
 * Chooses which banner list NUICommunityBannerAdapter counts and reads its items from.
 */
package com.callalin.platform.ui.community

enum class NUIBannerType {
    MAIN_BANNER,
    SUB_BANNER,
}
