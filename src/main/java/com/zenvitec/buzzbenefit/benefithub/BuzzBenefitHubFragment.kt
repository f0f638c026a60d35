/*
 * Hosts a stack of WebViews that show the benefit hub pages and acts as the native side of those
 * pages' message bridge. onCreate injects dependencies and reads the config and entry point from
 * the arguments. onCreateView checks the network and the family policy, then launches
 * loadFirstPage, which builds the first URL and opens it as the first tab. Pages call postMessage
 * through the JavaScript interface; handlePostMessage turns the message into a WebAction, runs the
 * matching native method and sends a NativeResponse with the same requestId back to the topmost
 * tab. tabStack and binding are shared by the tab, back-press and error-modal code and are emptied
 * in onDestroyView.
 */
package com.zenvitec.buzzbenefit.benefithub

import android.annotation.SuppressLint
import com.zenvitec.buzzad.benefit.presentation.bi.BiSessionProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RestrictTo
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.databinding.ZenvitecFeedBenefithubFragmentBinding
import com.zenvitec.buzzad.benefit.core.haptic.domain.usecase.PerformHapticFeedbackUseCase
import com.zenvitec.buzzad.benefit.feed.admob.BuzzAdMobInterstitialHandler
import com.zenvitec.buzzad.benefit.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.feed.interstitial.ZenrovelInterstitialLoader
import com.zenvitec.buzzad.benefit.feed.model.WebAction
import com.zenvitec.buzzad.benefit.feed.optinpop.OptInPopUseCase
import com.zenvitec.buzzad.benefit.feed.unified.ZenrovelUnifiedAdLoader
import com.zenvitec.buzzad.benefit.feed.web.ActionPayloadParser
import com.zenvitec.buzzad.benefit.feed.web.ActionResult
import com.zenvitec.buzzad.benefit.feed.web.BuzzBenefitHubWebChromeClient
import com.zenvitec.buzzad.benefit.feed.web.BuzzBenefitHubWebViewClient
import com.zenvitec.buzzad.benefit.feed.web.NativeResponse
import com.zenvitec.buzzad.benefit.feed.web.PointHubUrlCreator
import com.zenvitec.buzzad.benefit.feed.web.WebViewError
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyMigrationUseCase
import com.zenvitec.buzzad.benefit.utils.DeviceUtils
import com.zenvitec.buzzbenefit.benefithub.internal.BuzzBenefitHubActivity
import com.zenvitec.buzzlib.R
import com.zenvitec.buzzlib.buzzresource.BuzzBenefitColorTheme
import com.zenvitec.buzzlib.dagger.base.Injection
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.buzzsdkmediator.buzzbanner.BuzzBannerWrapper
import com.zenvitec.config.RemoteConfigs
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * A Fragment that displays the Buzz Benefit Hub content.
 * You can use [BuzzBenefitHubFragment.newInstance] method to initialize with [BuzzBenefitHubConfig].
 *
 */
public class BuzzBenefitHubFragment : Fragment() {

    /**
     * Set in onCreateView and nulled at the end of onDestroyView. Most methods dereference it with
     * !!, so they must run only while the view exists; postMessage and the back callback check for
     * this before doing any work.
     */
    private var binding: ZenvitecFeedBenefithubFragmentBinding? = null
    /**
     * Read from the SDK singleton on first access and then kept; it is appended to every tab's
     * user agent.
     */
    private val appId by lazy { BuzzAdBenefitBase.getInstance().core.appId }
    private val remoteConfigs: RemoteConfigs by lazy { BuzzAdBenefitBase.getInstance().remoteConfigs }

    /**
     * Both loaders are created in onViewCreated with the view lifecycle and dropped in
     * onDestroyView; while either is null, handlePostMessage answers its actions with a Failure
     * instead of calling it.
     */
    private var unifiedAdLoader: ZenrovelUnifiedAdLoader? = null
    private var interstitialLoader: ZenrovelInterstitialLoader? = null

    /**
     * Holds the coroutine suspended in launchActivityForResult until the launcher callback resumes
     * it. Only one caller is stored at a time, and a new launch replaces the stored one.
     */
    private var activityContinuation: Continuation<ActivityResult>? = null

    /**
     * Filled by feedComponent.inject in initialize; reading it before injection throws, which is
     * why onCreateView checks isInitialized before loading a page.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public lateinit var optInPopUseCase: OptInPopUseCase

    /**
     * Injected with the other use cases; in this class it is only checked for initialization in
     * onCreateView.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public lateinit var privacyPolicyMigrationUseCase: PrivacyPolicyMigrationUseCase

    /**
     * Injected in initialize and used only by performHapticPattern.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public lateinit var performHapticFeedbackUseCase: PerformHapticFeedbackUseCase

    /**
     * Set by initialize from the arguments, or to a default built config when the argument is
     * missing.
     */
    private lateinit var benefitHubConfig: BuzzBenefitHubConfig
    private lateinit var entryPoint: EntryPoint

    /** The BI session of this hub for its host screen's events: its entry point's id (none before onCreate). */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public val biSessionProvider: BiSessionProvider = BiSessionProvider {
        if (::entryPoint.isInitialized) entryPoint.biSessionId?.toString() else null
    }

    /**
     * registerForActivityResult has to be called before the fragment is created, so the launcher
     * is built as a field initializer. The callback resumes the waiting caller and then clears it,
     * so a result that arrives with no caller waiting is dropped.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback<ActivityResult> { result ->
                activityContinuation?.resume(result)
                activityContinuation = null
            },
        )

    /**
     * Enabled from the start; it is registered in initialize with the fragment as lifecycle owner,
     * so it is removed with the fragment.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Without a view there are no tabs to go back in, so the press is consumed and nothing
            // happens.
            if (binding == null) return
            // The tab is handled first; the loaders are then told about the press as well.
            closeCurrentTab(force = false)
            interstitialLoader?.onBackPressed()
            unifiedAdLoader?.onBackPressed()
        }
    }

    /**
     * Maps admobAdKey strings to loaded ads. loadAdmobInterstitialAd puts an entry and
     * showAdmobInterstitialAd removes it, so each loaded ad is handed to a show call at most once.
     */
    private val admobInterstitialCache = HashMap<String, Any?>()
    /**
     * The last element is the topmost, visible tab; the order matches the order in which the
     * WebViews were added to webViewContainer.
     */
    private val tabStack = mutableListOf<WebView>()
    /**
     * Used only in the user agent, which therefore ends with ZenvitecSdk/60900/ followed by the
     * app id.
     */
    private val requestCode = 60900

    public companion object {
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public const val EXTRA_BENEFITHUB_CONFIG: String = "extraBenefitHubConfig"

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public const val EXTRA_ENTRY_POINT: String = "entryPoint"

        /**
         * Creates a new instance of BuzzBenefitHubFragment with the specified configuration.
         *
         * @param benefitHubConfig The configuration for the Benefit Hub. Default value is a blank value.
         * @return A new instance of BuzzBenefitHubFragment, or `null` if BuzzAdBenefit is not initialized.
         */
        public fun newInstance(benefitHubConfig: BuzzBenefitHubConfig = BuzzBenefitHubConfig.Builder().build()): BuzzBenefitHubFragment? = newInstance(
            benefitHubConfig = benefitHubConfig,
            entryPoint = EntryPoint(EntryPoint.Type.CUSTOM_FRAGMENT),
        )

        /**
         * Creates a new instance of BuzzBenefitHubFragment with the specified configuration and entry point.
         *
         * This method is intended for internal use within the SDK.
         *
         * @param benefitHubConfig The configuration for the Benefit Hub.
         * @param entryPoint The entry point configuration.
         * @return A new instance of BuzzBenefitHubFragment, or `null` if BuzzAdBenefit is not initialized.
         */
        @SuppressLint("AndroidLogIssue")
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public fun newInstance(benefitHubConfig: BuzzBenefitHubConfig, entryPoint: EntryPoint): BuzzBenefitHubFragment? {
            // Returns null rather than throwing, so callers must handle a missing fragment when
            // the SDK is not set up.
            if (BuzzAdBenefitBase.isInitialized().not()) {
                Log.e(TAG, "BuzzAdBenefit is not initialized.")
                return null
            }
            // Any exception while creating the fragment or filling the Bundle also yields null.
            return try {
                BuzzBenefitHubFragment().also {
                    it.arguments = Bundle().apply {
                        putParcelable(EXTRA_BENEFITHUB_CONFIG, benefitHubConfig)
                        putParcelable(EXTRA_ENTRY_POINT, entryPoint)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to create BuzzBenefitHubFragment", e)
                null
            }
        }
    }

    /**
     * Joins both ids with a bar; for example "unit1" and "p1" give "unit1|p1". Load and show build
     * the key with the same argument order, so matching arguments find the same cache entry.
     */
    private fun admobAdKey(adUnitId: String, placementId: String): String = "$adUnitId|$placementId"

    /**
     * Answers Success(true) when package info is found and Success(false) on
     * NameNotFoundException; only an empty name gives a Failure. Other exceptions from the package
     * manager are not caught.
     */
    private fun checkInstall(packageName: String): ActionResult {
        if (packageName.isEmpty()) {
            return ActionResult.Failure("packageName is empty")
        }
        return try {
            // From Android 13 the PackageInfoFlags overload is used; flags of zero ask for no
            // extra package details in both branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireContext().packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
            } else {
                @Suppress("DEPRECATION")
                requireContext().packageManager.getPackageInfo(packageName, 0)
            }
            ActionResult.Success(true)
        } catch (e: PackageManager.NameNotFoundException) {
            ActionResult.Success(false)
        }
    }

    /**
     * force = true skips going back in the tab's history and closes the whole tab; if it is the
     * only tab, the screen is left instead.
     */
    private fun closeTab(): ActionResult {
        closeCurrentTab(force = true)
        return ActionResult.Success("")
    }

    /**
     * Runs after the first tab is opened, from the view lifecycle scope. The when lists every
     * entry point type, so adding a type makes it fail to compile until a placement is chosen.
     */
    private suspend fun initializeBuzzBanner() {
        // The bottom banner placement depends on where the hub was opened from
        val placementId = when (entryPoint.type) {
            EntryPoint.Type.SHOW_BENEFITHUB,
            EntryPoint.Type.FEED,
            EntryPoint.Type.NATIVE,
            EntryPoint.Type.NATIVE_TO_FEED_OVERLAY,
            EntryPoint.Type.NATIVE2_TO_FEED_OVERLAY,
            EntryPoint.Type.NATIVE_TO_HUB,
            EntryPoint.Type.INTERSTITIAL,
            EntryPoint.Type.CAROUSEL_SLIDE,
            EntryPoint.Type.CUSTOM_ENTRY_POINT,
            EntryPoint.Type.CUSTOM_FRAGMENT,
            EntryPoint.Type.DEEPLINK,
            EntryPoint.Type.MISSION_PACK,
            EntryPoint.Type.UNKNOWN,
            -> remoteConfigs.getFeedBottomBannerPlacementId()

            EntryPoint.Type.POP,
            EntryPoint.Type.POP_SERVICE_NOTI,
            EntryPoint.Type.IN_APP_POP,
            -> remoteConfigs.getPopBottomBannerPlacementId()
        }
        // An empty placement id leaves the banner unconfigured and not resumed.
        if (placementId.isEmpty()) return
        binding!!.buzzBannerViewWrapper.setBuzzBannerConfig(placementId, BuzzBannerWrapper.BannerSize.DYNAMIC)
        // The fragment's own onResume can run before this coroutine gets here, so the banner is
        // resumed right after it is configured.
        binding!!.buzzBannerViewWrapper.onResume()
    }

    /**
     * Not cancellable: the caller stays suspended until the launcher callback resumes it with the
     * activity result.
     */
    private suspend fun launchActivityForResult(intent: Intent): ActivityResult = suspendCoroutine { continuation ->
        activityContinuation = continuation
        activityResultLauncher.launch(intent)
    }

    /**
     * Success(false) means the package has no launch intent, for example when it is not installed
     * or has no launcher activity.
     */
    private fun launchPackage(packageName: String): ActionResult {
        if (packageName.isEmpty()) {
            return ActionResult.Failure("packageName is empty")
        }
        val launchIntent = requireContext().packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) {
            // The assignment replaces any flags already set on the returned intent with
            // FLAG_ACTIVITY_NEW_TASK alone.
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            requireContext().startActivity(launchIntent)
            return ActionResult.Success(true)
        }
        return ActionResult.Success(false)
    }

    /**
     * Fails at once when no interstitial handler is set on BuzzAdBenefitBase; otherwise suspends
     * until the handler reports the load.
     */
    private suspend fun loadAdmobInterstitialAd(adUnitId: String, placementId: String): ActionResult {
        val adMobInterstitialHandler = BuzzAdBenefitBase.adMobInterstitialHandler
        if (adMobInterstitialHandler == null) {
            BuzzLog.e(TAG, "loadAdmobInterstitialAd Failed: AdMobHandler is not provided by publisher")
            return ActionResult.Failure("AdMobHandler is not provided by publisher")
        }
        return suspendCancellableCoroutine { continuation ->
            adMobInterstitialHandler.loadAdmobInterstitialAd(adUnitId, placementId, object : BuzzAdMobInterstitialHandler.AdMobLoadCallback {
                override fun onComplete(error: BuzzAdMobInterstitialHandler.AdMobError?, ad: Any?) {
                    // Ignores a callback that comes after the coroutine was cancelled or already
                    // resumed, since resuming twice would throw.
                    if (!continuation.isActive) return
                    if (error == null) {
                        BuzzLog.d(TAG, "loadAdmobInterstitialAd: Ad loaded successfully")
                        // The ad object is kept under the key built from both ids, so a later show
                        // call with the same ids can pass it to the handler.
                        admobInterstitialCache[admobAdKey(adUnitId, placementId)] = ad
                        continuation.resume(ActionResult.Success(""))
                    } else {
                        BuzzLog.e(TAG, "loadAdmobInterstitialAd Failed: ${error.errorCode} - ${error.errorMessage}")
                        // A failed load clears the entry for this key, so the cache never keeps an
                        // ad from an earlier load for it.
                        admobInterstitialCache.remove(admobAdKey(adUnitId, placementId))
                        continuation.resume(ActionResult.Failure("${error.errorCode}: ${error.errorMessage}"))
                    }
                }
            })
        }
    }

    private fun openAdIdPermissionSetting(): ActionResult {
        BuzzLog.e(TAG, "openAdIdPermissionSetting: Not implemented")
        return ActionResult.Failure("Not implemented")
    }

    /**
     * Uri.parse does not validate the URL; a URL that no app can handle makes startActivity throw,
     * which is reported as a Failure carrying the exception message.
     */
    private fun openExternalBrowser(url: String): ActionResult {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            BuzzLog.e(TAG, "openExternalBrowser Failed: ${e.message}")
            return ActionResult.Failure("Failed to open external browser: ${e.message}")
        }
        return ActionResult.Success("")
    }

    /**
     * Validates the URL, then creates a WebView on top of the stack and starts loading it; the
     * Success is returned once loading has started, not when the page is loaded.
     */
    private suspend fun openNewTab(url: String): ActionResult {
        if (!URLUtil.isValidUrl(url)) {
            BuzzLog.e(TAG, "openNewTab Failed: Invalid URL $url")
            // The failure text is the numeric error code as a string, which loadFirstPage parses
            // back with toIntOrNull.
            return ActionResult.Failure(WebViewError.INVALID_URL.errorCode.toString())
        }
        // WebView objects must be created and used on the main thread, so this block switches
        // there whatever dispatcher the caller runs on.
        withContext(Dispatchers.Main) {
            // The tab being covered is paused; closeCurrentTab resumes it when the tab above it is
            // removed.
            tabStack.lastOrNull()?.onPause()
            val webView = WebView(requireContext())
            webView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            webView.overScrollMode = View.OVER_SCROLL_NEVER
            webView.settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true
                // Fixes page text zoom at 100 percent.
                textZoom = 100
                userAgentString = "$userAgentString ZenvitecSdk/$requestCode/$appId"
            }
            // Load errors reported by the client show the WebView error modal with the reported
            // code.
            webView.webViewClient = BuzzBenefitHubWebViewClient { code -> onWebError(code) }
            webView.webChromeClient = BuzzBenefitHubWebChromeClient()
            // Exposes the fragment to page JavaScript under the name zenvitecSdk.
            webView.addJavascriptInterface(this@BuzzBenefitHubFragment, "zenvitecSdk")
            // Every opened tab gets the flag, not only the first page; a URL with the query y=1
            // ends up with y=1&isFirstPage=true.
            val updatedUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter("isFirstPage", "true")
                .build()
                .toString()
            BuzzLog.d(TAG, "openNewTab updatedUrl: $updatedUrl")
            // The tab is pushed before loading starts, so replies to messages the page sends while
            // loading go to it.
            tabStack.add(webView)
            binding!!.webViewContainer.addView(webView)
            webView.loadUrl(updatedUrl)
        }
        return ActionResult.Success("")
    }

    /**
     * The client can report an error after the view is gone, so the modal is shown only while
     * binding is set.
     */
    private fun onWebError(code: Int) {
        if (binding != null) {
            showErrorModal(
                title = getString(com.zenvitec.buzzad.benefit.base.R.string.zenvitec_feed_error_modal_title_webview_error),
                description = getString(com.zenvitec.buzzad.benefit.base.R.string.zenvitec_feed_error_modal_description_webview_error),
                code = code,
            )
        }
    }

    /**
     * Preparation off the main thread before the first page URL is built: the SDK's app id and
     * remote configs are read once here, not on the main thread.
     */
    private fun prepareFirstPage() {
        appId
        remoteConfigs
    }

    /**
     * Runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
     */
    private suspend fun loadFirstPage() {
        withContext(Dispatchers.IO) {
            prepareFirstPage()
        }

        // The URL depends on the config, the entry point and the current pop state.
        val firstPageUrl = PointHubUrlCreator.createFirstPageUrl(
            requireContext(),
            benefitHubConfig,
            entryPoint,
            optInPopUseCase.getPopState(),
        )

        // A Failure here comes from openNewTab's URL check, whose text is the numeric error code.
        when (val result = openNewTab(firstPageUrl)) {
            is ActionResult.Failure -> {
                // The failure text is used as a numeric code only if it parses as an Int; null or
                // non-numeric text gives a null code.
                showErrorModal(
                    title = getString(com.zenvitec.buzzad.benefit.base.R.string.zenvitec_feed_error_modal_title_webview_error),
                    description = getString(com.zenvitec.buzzad.benefit.base.R.string.zenvitec_feed_error_modal_description_webview_error),
                    code = result.error?.toIntOrNull(),
                )
            }

            else -> {
                // The web container is made visible only when the first tab opened.
                binding!!.webViewContainer.visibility = View.VISIBLE
            }
        }

        // The banner is set up whether or not the first tab opened.
        initializeBuzzBanner()
    }

    /**
     * Parses one message from a page, runs the requested action and answers through
     * window.zenvitecSdk.handleResponse in the topmost tab.
     */
    private suspend fun handlePostMessage(message: String) {
        // Any parse error becomes WebAction.Unknown, which is answered with Failure("Unknown
        // name"), so the page still gets a reply.
        val action = try {
            ActionPayloadParser.parse(message)
        } catch (e: Exception) {
            WebAction.Unknown
        }
        BuzzLog.d(TAG, "postMessage: $message\n -> $action")

        // The when covers every WebAction; each branch yields one ActionResult, and branches that
        // suspend keep the reply waiting until they finish.
        val actionResult = when (action) {
            is WebAction.OpenNewTab -> openNewTab(action.url)
            is WebAction.CloseTab -> closeTab()
            is WebAction.OpenExternalBrowser -> openExternalBrowser(action.url)
            is WebAction.Share -> share(action.url)
            is WebAction.OpenPop -> openPop()
            is WebAction.PreloadZenrovelInterstitialAd -> interstitialLoader?.loadZenrovelInterstitialAd(
                orderedPlacementIdList = action.orderedPlacementIdList,
                biMediationPipelineContext = action.biMediationPipelineContext,
            ) ?: ActionResult.Failure("ZenrovelInterstitialLoader is NOT Initialize")
            is WebAction.OpenZenrovelInterstitialAd -> interstitialLoader?.openZenrovelInterstitialAd(
                orderedPlacementIdList = action.orderedPlacementIdList,
                biMediationPipelineContext = action.biMediationPipelineContext,
            ) ?: ActionResult.Failure("ZenrovelInterstitialLoader is NOT Initialize")
            is WebAction.PreloadZenrovelUnifiedAd -> unifiedAdLoader?.loadZenrovelUnifiedAd(
                groupId = action.groupId,
                biMediationPipelineContext = action.biMediationPipelineContext,
            ) ?: ActionResult.Failure("ZenrovelUnifiedAdLoader is NOT Initialize")
            is WebAction.OpenZenrovelUnifiedAd -> unifiedAdLoader?.openZenrovelUnifiedAd(
                groupId = action.groupId,
                biMediationPipelineContext = action.biMediationPipelineContext,
            ) ?: ActionResult.Failure("ZenrovelUnifiedAdLoader is NOT Initialize")
            is WebAction.RequestAdIdPermission -> requestAdIdPermission()
            is WebAction.ToggleBuzzBanner -> toggleBuzzBanner(action.showBuzzBanner)
            is WebAction.OpenAdIdPermissionSetting -> openAdIdPermissionSetting()
            is WebAction.PerformHapticPattern -> performHapticPattern(action.pattern)
            is WebAction.CheckInstall -> checkInstall(action.packageName)
            is WebAction.LaunchPackage -> launchPackage(action.packageName)
            is WebAction.LoadAdmobInterstitialAd -> loadAdmobInterstitialAd(action.type, action.unitId)
            is WebAction.ShowAdmobInterstitialAd -> showAdmobInterstitialAd(action.type, action.unitId)
            is WebAction.Unknown -> ActionResult.Failure("Unknown name")
        }
        // Every action, successful or not, is logged and answered.
        BuzzLog.d(TAG, "postMessage actionResult: $actionResult")

        // Data is sent only for a Success and error only for a Failure; the requestId lets the
        // page match the reply to its request.
        val response = NativeResponse(
            requestId = action.requestId,
            data = if (actionResult is ActionResult.Success) actionResult.data else null,
            error = if (actionResult is ActionResult.Failure) actionResult.error else null,
        )

        // Escapes the JSON so it fits in a single-quoted JS string. Backslashes go first;
        // otherwise the backslashes added for quotes and newlines would be doubled again.
        val jsonObject = response.toJsonObject().toString()
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")

        // For example, JSON text {"data":"it's"} becomes
        // window.zenvitecSdk.handleResponse('{"data":"it\'s"}');
        val jsCode = "window.zenvitecSdk.handleResponse('$jsonObject');"
        BuzzLog.d(TAG, "handleResponse jsCode: $jsCode")

        // evaluateJavascript has to be called on the main thread.
        withContext(Dispatchers.Main) {
            evaluateJs(jsCode)
        }
    }

    /**
     * Scripts always run in the topmost tab only; the result is only logged.
     */
    private fun evaluateJs(script: String) {
        // The reply goes to whichever tab is on top when it is ready, not necessarily the tab that
        // posted the message.
        val webView: WebView? = tabStack.lastOrNull()
        if (webView == null) {
            BuzzLog.e(TAG, "handleResponse Failed: webView is null")
            return
        }
        webView.evaluateJavascript(script) { result ->
            BuzzLog.d(TAG, "handleResponse evaluateJavascript callback result: $result")
        }
    }

    /**
     * Launches the opt-in activity only when pop is not yet active, and then judges the outcome by
     * asking the use case again.
     */
    private suspend fun openPop(): ActionResult {
        if (optInPopUseCase.isPopActivated()) {
            return ActionResult.Success("Pop is already activated.")
        }
        // A null intent from the use case is reported as pop not being integrated.
        val optInPopActivityIntent = optInPopUseCase.getOptInPopActivityIntent(requireContext())
            ?: return ActionResult.Failure("Pop is not integrated.")
        // Suspends until the launched activity returns; its result is only logged.
        val activityResult = launchActivityForResult(optInPopActivityIntent)
        BuzzLog.d(TAG, "openPop activityResult: $activityResult")
        // The activity's result code is not used; success depends only on whether pop is active
        // afterwards.
        return if (optInPopUseCase.isPopActivated()) {
            ActionResult.Success("Pop is activated.")
        } else {
            ActionResult.Failure("Failed to open pop.")
        }
    }

    /**
     * Converts each item to a duration and amplitude pair and runs them as one pattern. Two items
     * with durations 50 and 100 give two pairs and the text "Haptic pattern performed: 2 items"
     * when the use case returns true.
     */
    private fun performHapticPattern(pattern: List<WebAction.PerformHapticPattern.HapticItem>): ActionResult {
        if (pattern.isEmpty()) {
            return ActionResult.Failure("Haptic pattern is empty")
        }
        val items = pattern.map { it.duration to it.amplitude }
        return if (performHapticFeedbackUseCase.executePattern(items)) {
            ActionResult.Success("Haptic pattern performed: ${pattern.size} items")
        } else {
            ActionResult.Failure("Failed to perform haptic pattern")
        }
    }

    private fun requestAdIdPermission(): ActionResult {
        BuzzLog.e(TAG, "requestAdIdPermission: Not implemented")
        return ActionResult.Failure("Not implemented")
    }

    private fun share(text: String): ActionResult {
        Toast.makeText(requireContext(), "Not implemented: share", Toast.LENGTH_SHORT).show()
        return ActionResult.Failure("Not implemented")
    }

    /**
     * Fails at once without a handler; otherwise suspends until the handler reports that the ad
     * was dismissed or failed.
     */
    private suspend fun showAdmobInterstitialAd(adUnitId: String, placementId: String): ActionResult {
        val adMobInterstitialHandler = BuzzAdBenefitBase.adMobInterstitialHandler
        if (adMobInterstitialHandler == null) {
            BuzzLog.e(TAG, "showAdmobInterstitialAd Failed: AdMobHandler is not provided by publisher")
            return ActionResult.Failure("AdMobHandler is not provided by publisher")
        }
        // The cached ad is taken out before showing, so a second show with the same ids passes
        // null unless another load ran in between.
        val interstitialAd = admobInterstitialCache.remove(admobAdKey(adUnitId, placementId))
        return suspendCancellableCoroutine { continuation ->
            adMobInterstitialHandler.showAdmobInterstitialAd(adUnitId, placementId, interstitialAd, object : BuzzAdMobInterstitialHandler.AdMobCallback {
                override fun onComplete(error: BuzzAdMobInterstitialHandler.AdMobError?) {
                    // A callback after cancellation or a first resume is ignored, as in the load
                    // method.
                    if (!continuation.isActive) return
                    if (error == null) {
                        BuzzLog.d(TAG, "showAdmobInterstitialAd: Ad dismissed")
                        continuation.resume(ActionResult.Success(""))
                    } else {
                        BuzzLog.e(TAG, "showAdmobInterstitialAd Failed: ${error.errorCode} - ${error.errorMessage}")
                        continuation.resume(ActionResult.Failure("${error.errorCode}: ${error.errorMessage}"))
                    }
                }
            })
        }
    }

    /**
     * The answer reads the visibility back from the view; hiding gives
     * "BuzzBanner.isVisible=false".
     */
    private fun toggleBuzzBanner(visible: Boolean): ActionResult {
        binding!!.buzzBannerViewWrapper.isVisible = visible
        return ActionResult.Success("BuzzBanner.isVisible=${binding!!.buzzBannerViewWrapper.isVisible}")
    }

    /**
     * Fills and shows the full-screen modal; its button finishes the whole host activity, not just
     * this fragment.
     */
    private fun showErrorModal(title: String, description: String, code: Int?) {
        binding!!.let { binding ->
            binding.fullScreenErrorModalTitle.text = title
            // A code is appended on its own line: code 3 gives the description followed by
            // "\nCode: 3"; a null code leaves the description alone.
            binding.fullScreenErrorModalDescription.text =
                if (code != null) {
                    "$description\nCode: $code"
                } else {
                    description
                }
            binding.fullScreenErrorModalButton.setOnClickListener {
                requireActivity().finish()
            }

            binding.fullScreenErrorModalLayout.visibility = View.VISIBLE
        }
    }

    /**
     * With force false, goes back in the top tab's history if it can; otherwise, or with force
     * true, closes the top tab, and leaves the screen when that tab is the last one.
     */
    private fun closeCurrentTab(force: Boolean) {
        val lastTab = tabStack.lastOrNull()
        // Snapshot of the top tab's history; currentIndex is 0 when the tab shows its first entry.
        val historyList = lastTab?.copyBackForwardList()
        val currentIndex = historyList?.currentIndex

        // With no tab, for example when the first URL failed the check, the back press is handed
        // on to the next handler.
        if (lastTab == null || historyList == null || currentIndex == null) {
            BuzzLog.w(TAG, "Invalid state: lastTab and historyList should not be null")
            // The callback is disabled before dispatching again; while enabled, the dispatcher
            // would call this same callback instead of the next handler. It stays disabled
            // afterwards.
            onBackPressedCallback.isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
            return
        }

        // Going back within the tab comes first, so a tab at history index 2 needs two presses
        // before it can be closed.
        if (force == false && currentIndex != 0) {
            lastTab.goBack()
            return
        }

        // The last remaining tab is not removed; the press leaves the screen and the tab is
        // destroyed later in onDestroyView.
        if (tabStack.size == 1) {
            onBackPressedCallback.isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
            return
        }

        // The tab leaves the stack and the container before it is destroyed, so no later code
        // finds a destroyed WebView on top.
        tabStack.remove(lastTab)
        binding!!.apply {
            webViewContainer.removeView(lastTab)
        }
        lastTab.destroy()
        // Resumes the tab that openNewTab paused when it covered it.
        tabStack.lastOrNull()?.onResume()
    }

    /**
     * Reads colors from the themed context and paints the status bar, the root view and the error
     * modal; it is run again on each configuration change so a switch between light and dark mode
     * is applied.
     */
    private fun applyThemeColors() {
        val themedContext = BuzzBenefitColorTheme.getThemedContext(context = requireContext())

        // Update status bar appearance based on actual theme mode
        WindowInsetsControllerCompat(
            requireActivity().window,
            requireActivity().window.decorView,
        ).isAppearanceLightStatusBars =
            BuzzBenefitColorTheme.isLightMode(requireContext())

        // Update status bar color
        val colorBg = ContextCompat.getColor(themedContext, R.color.zenvitec_color_theme_background)
        requireActivity().window.statusBarColor = colorBg

        // Update main background
        val colorBase = ContextCompat.getColor(themedContext, R.color.zenvitec_color_theme_background)
        binding!!.getRoot().setBackgroundColor(colorBase)

        // Update error modal
        binding!!.fullScreenErrorModalLayout.setBackgroundColor(
            ContextCompat.getColor(themedContext, R.color.zenvitec_dimmer_default),
        )
        ContextCompat.getDrawable(themedContext, R.drawable.zenvitec_v6_modal_background)?.let { drawable ->
            binding!!.fullScreenErrorModalLayoutContent.background = drawable
        }
        binding!!.fullScreenErrorModalTitle.setTextColor(
            ContextCompat.getColor(themedContext, R.color.zenvitec_color_theme_base_content),
        )
        binding!!.fullScreenErrorModalDescription.setTextColor(
            ContextCompat.getColor(themedContext, R.color.zenvitec_color_theme_base_content_700),
        )

        binding!!.fullScreenErrorModalButton.background = BuzzBenefitColorTheme.getButtonBackground(themedContext)

        // Only the default color of the state list is applied to the button text.
        val buttonTextColor = ContextCompat.getColorStateList(themedContext, R.color.zenvitec_components_button_type_emphasis_content)
        if (buttonTextColor != null) {
            binding!!.fullScreenErrorModalButton.setTextColor(buttonTextColor.defaultColor)
        }
    }

    /**
     * Injects dependencies and reads the arguments; returns false without setting the config or
     * entry point when injection fails.
     */
    private fun initialize(): Boolean {
        try {
            // Throws into the catch below when no FeedComponentProvider is registered under
            // "BuzzAdBenefit".
            val feedComponent = (Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?)?.feedComponent
                ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
            feedComponent.inject(this)
        } catch (e: Exception) {
            return false
        }

        benefitHubConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(EXTRA_BENEFITHUB_CONFIG, BuzzBenefitHubConfig::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(EXTRA_BENEFITHUB_CONFIG)
        } ?: BuzzBenefitHubConfig.Builder().build()

        // A missing entry point becomes UNKNOWN, which selects the feed bottom banner placement.
        entryPoint = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(EXTRA_ENTRY_POINT, EntryPoint::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(EXTRA_ENTRY_POINT)
        } ?: EntryPoint(EntryPoint.Type.UNKNOWN)

        BuzzLog.d(
            TAG,
            "onCreate intent extras\n" +
                "\tbenefitHubConfig: $benefitHubConfig\n" +
                "\t\troutePath: ${benefitHubConfig.routePath}\n" +
                "\t\tqueryParams: ${benefitHubConfig.queryParams}\n" +
                "\tentryPoint: $entryPoint\n",
        )

        // Tied to this fragment's lifecycle, so it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Theme change detected (e.g., system dark/light mode changed)
        applyThemeColors()
    }

    /**
     * When the SDK is not initialized, only a BuzzBenefitHubActivity host is finished; other hosts
     * get the error layout from onCreateView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (BuzzAdBenefitBase.isInitialized().not()) {
            BuzzLog.e(TAG, "BuzzAdBenefitBase is not initialized.")
            val activity = activity
            if (activity != null && activity is BuzzBenefitHubActivity) {
                BuzzLog.e(TAG, "Finishing BuzzBenefitHubActivity activity.")
                activity.finish()
            }
            return
        }
        // The result is ignored here; onCreateView checks the fields and retries.
        initialize()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated before every check so the error modal paths can use it; in the error layout
        // paths binding is still set even though another view is returned.
        binding = ZenvitecFeedBenefithubFragmentBinding.inflate(inflater, container, false)

        if (BuzzAdBenefitBase.isInitialized().not()) {
            BuzzLog.e(TAG, "BuzzAdBenefitBase is not initialized.")
            return inflater.inflate(com.zenvitec.buzzad.benefit.base.R.layout.zenvitec_feed_error_layout, container, false)
        }

        if (!::privacyPolicyMigrationUseCase.isInitialized ||
            !::optInPopUseCase.isInitialized ||
            !::benefitHubConfig.isInitialized ||
            !::entryPoint.isInitialized
        ) {
            // Dependencies are not injected yet; try to initialize again.
            if (initialize().not()) {
                return inflater.inflate(com.zenvitec.buzzad.benefit.base.R.layout.zenvitec_feed_error_layout, container, false)
            }
        }

        // Without a network the modal is shown and no page is loaded.
        if (DeviceUtils.isNetworkConnected(requireContext()).not()) {
            showErrorModal(
                title = getString(com.zenvitec.buzzad.benefit.base.R.string.zenvitec_feed_error_modal_title_network_error),
                description = getString(com.zenvitec.buzzad.benefit.base.R.string.zenvitec_feed_error_modal_description_network_error),
                code = null,
            )
            return binding!!.root
        }

        // check family policy
        val config = BuzzAdBenefitBase.getInstance().config
        val userProfile = BuzzAdBenefitBase.getInstance().core.userProfile
        val policy = IsRestrictedByFamiliesPolicyUseCase(config) { userProfile }
        // With family policy mode on, the use case decides. Otherwise the user is restricted when
        // the birth year is not 0 and isChild says so; a birth year of 0 never restricts.
        val shouldRestrict = if (policy.isFamiliesPolicyModeEnabled) {
            policy.invoke()
        } else {
            userProfile?.birthYear != 0 && policy.isChild(userProfile?.birthYear)
        }
        // Compared with true, so a null result does not restrict.
        if (shouldRestrict == true) {
            showErrorModal(
                title = getString(com.zenvitec.buzzad.benefit.base.R.string.zenvitec_feed_error_modal_title_age_policy),
                description = getString(com.zenvitec.buzzad.benefit.base.R.string.zenvitec_feed_error_modal_description_age_policy),
                code = null,
            )
            return binding!!.root
        } else {
            // Loading runs in the view lifecycle scope, so it stops if the view is destroyed
            // before it finishes.
            viewLifecycleOwner.lifecycleScope.launch {
                loadFirstPage()
            }
        }

        return binding!!.root
    }

    /**
     * Tears down the banner and every tab, drops the loaders and clears binding last, because the
     * steps before it still use binding.
     */
    override fun onDestroyView() {
        binding!!.buzzBannerViewWrapper.onDestroy()
        // Each WebView is removed from the container before it is destroyed.
        tabStack.forEach { webView ->
            binding!!.webViewContainer.removeView(webView)
            webView.destroy()
        }
        tabStack.clear()
        interstitialLoader = null
        unifiedAdLoader = null
        super.onDestroyView()
        binding = null
    }

    /**
     * binding is set for the whole span between onCreateView and onDestroyView, which contains
     * every onPause and onResume of a view-creating fragment.
     */
    override fun onPause() {
        super.onPause()
        binding!!.buzzBannerViewWrapper.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.buzzBannerViewWrapper.onResume()
    }

    /**
     * The loaders get the view lifecycle, so their coroutines end with the view rather than the
     * fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            interstitialLoader = ZenrovelInterstitialLoader(
                activity,
                this@BuzzBenefitHubFragment.viewLifecycleOwner.lifecycleScope,
            )
            unifiedAdLoader = ZenrovelUnifiedAdLoader(
                activity,
                this@BuzzBenefitHubFragment.viewLifecycleOwner,
            )
        }

        // Colors are applied once the view exists; onConfigurationChanged applies them again
        // later.
        applyThemeColors()
    }

    /**
     * Called by page JavaScript on a WebView background thread. The message is handed to the view
     * lifecycle scope, which runs it on the main thread.
     */
    @JavascriptInterface
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public fun postMessage(message: String) {
        // Before the view is created or after it is destroyed there is no view lifecycle owner, so
        // the message is dropped and the page gets no reply.
        val lifecycleOwner = viewLifecycleOwnerLiveData.value ?: run {
            BuzzLog.w(TAG, "postMessage ignored: viewLifecycleOwner is null (after onDestroyView or before onCreateView)")
            return
        }
        lifecycleOwner.lifecycleScope.launch {
            handlePostMessage(message)
        }
    }
}

/**
 * Shared by the companion's log calls and the instance methods.
 */
private const val TAG = "BuzzBenefitHubFragment"
