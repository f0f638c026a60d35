/*
 * Drives one AdManView banner for the slot described by MezzoMediaProxyProperty and reports
 * outcomes through IBannerViewListener. The constructor builds the view and posts its attachment
 * to the property's view group. requestBanner rebuilds the view if needed and requests an ad over
 * the main-looper handler. Error and fail callbacks first tear the view down through
 * requestPending, then report onFailure. The nullable bannerView is the shared state: onDestroy
 * drops it, and the next requestBanner builds a fresh view.
 */
package com.zenrovel.cashblock.ad.provider.mezzomedia.connect

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zenrovel.cashblock.ad.provider.mezzomedia.basement.MezzoMediaProxyProperty
import com.zenrovel.cashblock.library.pixel.Pixelog
import com.mmc.man.AdListener
import com.mmc.man.data.AdData
import com.mmc.man.view.AdManView
import java.lang.ref.WeakReference

@SuppressLint("HandlerLeak")
internal class BannerViewController(
    private val context: Context,
    private val property: MezzoMediaProxyProperty,
    private val listener: IBannerViewListener,
) {
    private val sourceName = "BannerViewController"
    /**
     * Null before the first build and after onDestroy; requestPending keeps the reference, so a
     * later request reuses the same object.
     */
    private var bannerView: AdManView? = null
    /**
     * Main-looper handler passed to AdManView.init and request, and also used to post the attach
     * step onto the main thread.
     */
    private val leakHandler = MainLooperHandler()

    /**
     * After onDestroy clears it, get() yields null for any later build.
     */
    private val weakContext by lazy { WeakReference(context) }

    /**
     * Builds the view only when bannerView is null, but posts the attach step on every call, so
     * each requestBanner queues another addBannerView.
     */
    private fun initializeBannerView() {
        if (this.bannerView == null) {
            AdManView.init(this.weakContext.get(), this.leakHandler)
            this.bannerView = AdManView(this.weakContext.get()).apply {
                setData(
                    AdData().apply {
                        setUserAgeLevel(1)
                        isPermission("0", "0")
                        setApiModule("0", "0")
                        major(
                            this@BannerViewController.property.bannerId,
                            this@BannerViewController.property.bannerType,
                            this@BannerViewController.property.publisherCode,
                            this@BannerViewController.property.mediaCode,
                            this@BannerViewController.property.sectionCode,
                            this@BannerViewController.property.appStoreUrl,
                            this@BannerViewController.property.appPackageName,
                            this@BannerViewController.property.appName,
                            this@BannerViewController.property.bannerSize.x,
                            this@BannerViewController.property.bannerSize.y,
                        )
                    },
                    this@BannerViewController.bannerCallback
                )
            }
            Settings.pixel.info(sourceName) {
                "bannerView::initialize"
            }
        } else {
            Settings.pixel.info(sourceName) {
                "bannerView already initialized"
            }
        }

        // Posted rather than run inline so the view group is touched on the main thread; if
        // onDestroy has nulled the view before the post runs, the safe call skips the add.
        this.leakHandler.post {
            this.bannerView?.addBannerView(
                this.property.bannerViewGroup,
            )
        }
    }

    private val bannerCallback = object : AdListener {
        override fun onPermissionSetting(source: Any?, id: String?) {
            Settings.pixel.info(sourceName) {
                "onPermissionSetting { id: $id }"
            }
        }

        override fun onAdSuccessCode(source: Any?, id: String?, type: String?, status: String?, jsonDataString: String?) {
            Settings.pixel.info(sourceName) {
                "onAdSuccessCode { id: $id, type: $type, status: $status, jsonDataString: $jsonDataString }"
            }
            // Only the exact string "200" counts as success, and guarantee also needs type
            // "guarantee". For example, status "200" with type "guarantee" gives (true, true),
            // status "200" with type "banner" gives (true, false), and any other status gives
            // (false, false); onSuccess is called in every case.
            val isSuccess = status == "200"
            val isGuarantee = isSuccess && type == "guarantee"
            this@BannerViewController.listener.onSuccess(
                isSuccess, isGuarantee
            )
        }

        override fun onAdErrorCode(source: Any?, id: String?, type: String?, status: String?, failingUrl: String?) {
            Settings.pixel.info(sourceName) {
                "onAdErrorCode { id: $id, type: $type, status: $status, failingUrl: $failingUrl }"
            }
            // The view is torn down before the listener hears of the failure.
            this@BannerViewController.requestPending()
            this@BannerViewController.listener.onFailure()
        }

        override fun onAdFailCode(source: Any?, id: String?, type: String?, status: String?, jsonString: String?) {
            Settings.pixel.info(sourceName) {
                "onAdFailCode { id: $id, type: $type, status: $status, jsonString: $jsonString }"
            }
            this@BannerViewController.requestPending()
            this@BannerViewController.listener.onFailure()
        }

        override fun onAdEvent(source: Any?, id: String?, type: String?, status: String?, jsonDataString: String?) {
            Settings.pixel.info(sourceName) {
                "onAdEvent { id: $id, type: $type, status: $status, jsonDataString: $jsonDataString }"
            }
            // A null type reaches onEvent as "none".
            when (type) {
                "click" -> this@BannerViewController.listener.onClick()
                else -> this@BannerViewController.listener.onEvent(type ?: "none")
            }
        }
    }

    // runs after bannerCallback is set, so the ad view gets a non-null listener
    init {
        this.initializeBannerView()
    }


    /**
     * Calls the ad view's own onDestroy but keeps the reference; any Throwable is logged and
     * swallowed so the pause and failure paths go on.
     */
    private fun requestPending() {
        try {
            this.bannerView?.onDestroy()
        } catch (e: Throwable) {
            Settings.pixel.error(e, sourceName) { "requestPending -> bannerView::onDestroy" }
        }
    }

    /**
     * Unlike requestPending, this drops the reference, so the next requestBanner builds a new
     * view; exceptions are logged, not rethrown.
     */
    fun onDestroy() {
        try {
            this.bannerView?.removeAllViews()
            this.bannerView = null
            this.weakContext.clear()
            Settings.pixel.info(sourceName) { "onDestroy" }
        } catch (e: Exception) {
            Settings.pixel.error(e, sourceName) { "onDestroy" }
        }
    }

    fun onPause() {
        Settings.pixel.info(sourceName) { "onPause -> bannerView::destroy" }
        this.requestPending()
    }

    fun onResume() {
        Settings.pixel.info(sourceName) { "onResume -> bannerView::request" }
        this.requestBanner()
    }

    /**
     * The Elvis branch reports onFailure whenever the left side yields null, as when bannerView is
     * still null after initializeBannerView.
     */
    fun requestBanner() {
        Settings.pixel.info(sourceName) { "requestBanner -> bannerView::request" }
        this.initializeBannerView()
        this.bannerView?.request(
            this.leakHandler
        )
            ?: this.listener.onFailure()
    }

    /**
     * handleMessage is empty, so any Message sent here is dropped and only posted Runnables do
     * work.
     */
    internal class MainLooperHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {}
    }
}
