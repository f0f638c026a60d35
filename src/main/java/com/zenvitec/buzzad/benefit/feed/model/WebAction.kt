/*
 * Models the actions a web page can ask native code to perform as a closed hierarchy. Each
 * subclass fixes its action name from Names and pairs it with the caller's requestId and the
 * parameters that action needs. Because the class is sealed, a when expression over WebAction can
 * cover every subclass without an else branch. Unknown is a single shared instance that carries no
 * parameters.
 */
package com.zenvitec.buzzad.benefit.feed.model

/**
 * name is set only through the superclass constructor, so every subclass has a fixed name and
 * callers cannot choose their own. requestId is open so that each data subclass can redeclare it
 * in its primary constructor, which makes it part of that subclass's equals, hashCode, toString
 * and copy.
 */
internal sealed class WebAction(val name: String, open val requestId: String) {

    /**
     * 서비스에서 등록하여 Web View에 inject한 js 함수와 1:1 매칭된다.
     */
    object Names {
        const val SHOW_ADMOB_INTERSTITIAL_AD: String = "showAdmobInterstitialAd"
        const val LOAD_ADMOB_INTERSTITIAL_AD: String = "loadAdmobInterstitialAd"
        const val OPEN_ZENROVEL_INTERSTITIAL_AD: String = "openZenrovelInterstitialAd"
        const val PRELOAD_ZENROVEL_INTERSTITIAL_AD: String = "preloadZenrovelInterstitialAd"
        const val OPEN_ZENROVEL_UNIFIED_AD: String = "openZenrovelUnifiedAd"
        const val PRELOAD_ZENROVEL_UNIFIED_AD: String = "preloadZenrovelUnifiedAd"
        const val PERFORM_HAPTIC_PATTERN: String = "performHapticPattern"
        const val LAUNCH_PACKAGE: String = "launchPackage"
        const val CLOSE_TAB: String = "closeTab"
        const val OPEN_NEW_TAB: String = "openNewTab"
        const val REQUEST_AD_ID_PERMISSION: String = "requestAdIdPermission"
        const val OPEN_AD_ID_PERMISSION_SETTING: String = "openAdIdPermissionSetting"
        const val CHECK_INSTALL: String = "checkInstall"
        const val SHARE: String = "share"
        const val TOGGLE_BUZZ_BANNER: String = "toggleBuzzBanner"
        /**
         * This constant has no explicit type, but its initializer still makes it a String constant
         * like the others.
         */
        const val OPEN_EXTERNAL_BROWSER = "openExternalBrowser"
        const val OPEN_POP: String = "openPop"
        const val UNKNOWN: String = "unknown"

    }

    /**
     * js 함수를 통해 전달된 액션에 대응한다.
     */
    data class ShowAdmobInterstitialAd(override val requestId: String, val type: String, val unitId: String) : WebAction(Names.SHOW_ADMOB_INTERSTITIAL_AD, requestId)
    data class LoadAdmobInterstitialAd(override val requestId: String, val type: String, val unitId: String) : WebAction(Names.LOAD_ADMOB_INTERSTITIAL_AD, requestId)
    /**
     * The placement ids keep the order of the list they arrive in. biMediationPipelineContext is
     * typed Any? and defaults to null, so callers that omit it still build a valid action; the
     * same holds for the next three classes.
     */
    data class OpenZenrovelInterstitialAd(override val requestId: String, val orderedPlacementIdList: List<String>, val biMediationPipelineContext: Any? = null) : WebAction(Names.OPEN_ZENROVEL_INTERSTITIAL_AD, requestId)
    data class PreloadZenrovelInterstitialAd(override val requestId: String, val orderedPlacementIdList: List<String>, val biMediationPipelineContext: Any? = null) : WebAction(Names.PRELOAD_ZENROVEL_INTERSTITIAL_AD, requestId)
    data class OpenZenrovelUnifiedAd(override val requestId: String, val groupId: String, val biMediationPipelineContext: Any? = null) : WebAction(Names.OPEN_ZENROVEL_UNIFIED_AD, requestId)
    data class PreloadZenrovelUnifiedAd(override val requestId: String, val groupId: String, val biMediationPipelineContext: Any? = null) : WebAction(Names.PRELOAD_ZENROVEL_UNIFIED_AD, requestId)
    data class PerformHapticPattern(override val requestId: String, val pattern: List<HapticItem>) : WebAction(Names.PERFORM_HAPTIC_PATTERN, requestId) {
        /**
         * Each item pairs a Long duration with an Int amplitude. The enclosing pattern keeps its
         * items in list order.
         */
        data class HapticItem(val duration: Long, val amplitude: Int)
    }
    data class LaunchPackage(override val requestId: String, val packageName: String): WebAction(Names.LAUNCH_PACKAGE, requestId)
    data class CloseTab(override val requestId: String): WebAction(Names.CLOSE_TAB, requestId)
    data class OpenNewTab(override val requestId: String, val url: String): WebAction(Names.OPEN_NEW_TAB, requestId)
    data class RequestAdIdPermission(override val requestId: String): WebAction(Names.REQUEST_AD_ID_PERMISSION, requestId)
    data class OpenAdIdPermissionSetting(override val requestId: String): WebAction(Names.OPEN_AD_ID_PERMISSION_SETTING, requestId)
    data class CheckInstall(override val requestId: String, val packageName: String): WebAction(Names.CHECK_INSTALL, requestId)
    data class Share(override val requestId: String, val url: String): WebAction(Names.SHARE, requestId)
    data class ToggleBuzzBanner(override val requestId: String, val showBuzzBanner: Boolean): WebAction(Names.TOGGLE_BUZZ_BANNER, requestId)
    data class OpenExternalBrowser(override val requestId: String, val url: String): WebAction(Names.OPEN_EXTERNAL_BROWSER, requestId)
    data class OpenPop(override val requestId: String) : WebAction(Names.OPEN_POP, requestId)
    /**
     * As an object it has exactly one instance, so every use compares equal by identity. It
     * declares no requestId override and passes its value straight to the base constructor.
     */
    object Unknown : WebAction(Names.UNKNOWN, "")
}
