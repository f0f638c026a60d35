/*
 * Wraps a BannerViewController behind IMezzoMediaProxy and creates it only when ads are allowed,
 * age is verified and the SDK view class loads. Construction tries once to create the controller.
 * requestBanner and onResume retry creation if it is still missing, then delegate to it. They
 * report onFailure to the proxy listener when the gate is closed or no controller exists.
 * InnerListener passes controller callbacks to that same listener.
 */
package com.zenrovel.cashblock.ad.provider.mezzomedia.connect

import android.content.Context
import com.zenrovel.cashblock.ad.provider.mezzomedia.basement.IMezzoMediaProxy
import com.zenrovel.cashblock.ad.provider.mezzomedia.basement.IMezzoMediaProxyListener
import com.zenrovel.cashblock.ad.provider.mezzomedia.basement.MezzoMediaProxyProperty

internal class BannerProxy(
    private val context: Context,
    override var allowAd: Boolean,
    override var isAgeVerified: Boolean,
    private val property: MezzoMediaProxyProperty,
    private val proxyListener: IMezzoMediaProxyListener,
) : IMezzoMediaProxy {

    private val sourceName: String = "BannerProxy"
    private var controller: BannerViewController? = null
    internal val archiveName: String = "com.mmc.man.view.AdManView"
    private val allowLevel: Boolean = true

    // whether the ad SDK's view class can be loaded
    private val hasArchive: Boolean by lazy {
        // Class.forName runs only on first access; any throwable counts as false, and the result
        // is cached for this proxy's lifetime.
        kotlin.runCatching { Class.forName(archiveName) }.isSuccess.also {
            Settings.pixel.info(sourceName) { "BannerProxy::hasArchive { connectorClassName: $archiveName, success: $it }" }
        }
    }

    /**
     * Recomputed on every read, so changes to allowAd or isAgeVerified after construction apply
     * from the next call; && short-circuits, so the class lookup is skipped while either flag is
     * false.
     */
    private val available: Boolean
        get() = allowAd && isAgeVerified && allowLevel && hasArchive

    init {
        this.checkControllerStatus()
    }

    /**
     * A no-op unless the gate is open and no controller exists yet.
     */
    private fun checkControllerStatus() {
        if (this.available) {
            if (controller == null) {
                runCatching {
                    val controller = BannerViewController(context, property, InnerListener())
                    Settings.pixel.info(sourceName) { "checkControllerStatus -> controller -> initialized" }
                    this.controller = controller
                }.onFailure {
                    Settings.pixel.error(it, sourceName) { "initialize -> controller" }
                }
            }
        }
    }

    override fun onDestroy() {
        Settings.pixel.info(sourceName) { "onResume { allowLevel: $allowLevel, allowAd:$allowAd, isAgeVerified: $isAgeVerified, hasArchive: $hasArchive }" }
        this.controller?.onDestroy()
    }

    override fun onPause() {
        Settings.pixel.info(sourceName) { "onResume { allowLevel: $allowLevel, allowAd:$allowAd, isAgeVerified: $isAgeVerified, hasArchive: $hasArchive }" }
        this.controller?.onPause()
    }

    override fun onResume() {
        Settings.pixel.info(sourceName) { "onResume { allowLevel: $allowLevel, allowAd:$allowAd, isAgeVerified: $isAgeVerified, hasArchive: $hasArchive }" }
        if (available) {
            this.checkControllerStatus()
            // When creation failed again and controller is still null, the listener gets onFailure
            // instead of nothing happening.
            controller?.onResume() ?: proxyListener.onFailure()
        } else proxyListener.onFailure()
    }

    override fun requestBanner() {
        Settings.pixel.info(sourceName) { "requestBanner { allowLevel: $allowLevel, allowAd:$allowAd, isAgeVerified: $isAgeVerified, hasArchive: $hasArchive }" }
        if (available) {
            this.checkControllerStatus()
            controller?.requestBanner() ?: proxyListener.onFailure()
        } else proxyListener.onFailure()
    }

    /**
     * Inner so it can read this proxy's controller and proxyListener.
     */
    inner class InnerListener : IBannerViewListener {
        override fun onClick() {
            Settings.pixel.info(sourceName) { "InnerListener:IBannerViewListener::onClick" }
            proxyListener.onClick()
        }

        /**
         * Events are only logged and never forwarded.
         */
        override fun onEvent(eventName: String) {
            Settings.pixel.info(sourceName) { "InnerListener:IBannerViewListener::onEvent(eventName: $eventName)" }
        }

        override fun onFailure() {
            Settings.pixel.info(sourceName) { "InnerListener:IBannerViewListener::onFailure" }
            proxyListener.onFailure()
        }

        override fun onSuccess(success: Boolean, hasReward: Boolean) {
            // If the controller reports success from inside its own constructor, controller has
            // not been assigned yet, so that success is turned into onFailure.
            if (controller != null) {
                Settings.pixel.info(sourceName) { "InnerListener:IBannerViewListener::onSuccess(success: $success, hasReward: $hasReward)" }
                proxyListener.onSuccess(success, hasReward)
            } else {
                Settings.pixel.info(sourceName) { "InnerListener:IBannerViewListener::onSuccess -> onFailure('controller is null')" }
                proxyListener.onFailure()
            }
        }
    }
}
