package com.naver.ads.webview.mraid

/**
 * MRAID placement types: in the page's layout, or over it.
 */
enum class MraidPlacementType(val key: String) {
    INLINE("inline"), INTERSTITIAL("interstitial")
}
