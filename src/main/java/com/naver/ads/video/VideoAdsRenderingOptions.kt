/*
 * Holds the immutable settings used to render video ads: bitrate and MIME-type preferences exposed
 * through VideoAdsOptimizationOptions, preloading and load-timeout settings, factories for the
 * overlay, companion and web view controller objects, the click handler, and whether the next ad
 * is prepared automatically. Equality, hashing and toString are written by hand over all nine
 * properties, so a new property has to be added to each of them and to the Builder. The Builder
 * copies an existing instance, changes selected values and builds a new instance, leaving the
 * source unchanged.
 */
package com.naver.ads.video

import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DefaultClickHandler
import com.naver.ads.video.player.DefaultCompanionAdViewGroup
import com.naver.ads.video.player.DefaultResolvedAdViewGroup
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup
import com.naver.ads.webview.AdWebViewController
import com.naver.ads.webview.DefaultAdWebViewController

/**
 * Defines the parameters that should be used for ad presentation
 */
class VideoAdsRenderingOptions(
    /**
     * The bitrate a user wants video ads to be optimized for.
     * The default value is -1.
     */
    override val bitrateKbps: Int = -1,

    /**
     * A list of the preferred MIME types.
     */
    override val mimeTypes: List<VideoAdMimeType> = DEFAULT_MIME_TYPES,

    /**
     * Specifies whether to preload the video ad or not.
     *
     * The default value is true.
     */
    val enablePreloading: Boolean = true,

    /**
     * Specifies the timeout for loading the video.
     * The default value is 8000.
     */
    val loadVideoTimeout: Long = 8000L,

    /**
     * Specifies the factory to create the ResolvedAdViewGroup instance
     */
    val adOverlayViewFactory: ResolvedAdViewGroup.Factory = DefaultResolvedAdViewGroup.Factory(),

    /**
     * Specifies the factory to create the ResolvedCompanionAdViewGroup instance
     */
    val companionAdViewFactory: ResolvedCompanionAdViewGroup.Factory = DefaultCompanionAdViewGroup.Factory(),

    /**
     * Specifies the factory to create the AdWebViewController instance
     */
    val adWebViewControllerFactory: AdWebViewController.Factory = DefaultAdWebViewController.Factory(),

    /**
     * Specifies the click handler
     */
    val clickHandler: ClickHandler = DefaultClickHandler(),

    /**
     * Specifies whether the next ad should be prepared automatically
     */
    val autoPrepareNextAd: Boolean = true

) : VideoAdsOptimizationOptions {

    companion object {
        /**
         * Defaults to every VideoAdMimeType constant in declaration order, so no type is excluded
         * unless a narrower list is passed.
         */
        internal val DEFAULT_MIME_TYPES: List<VideoAdMimeType> =
            VideoAdMimeType.values().toList()
    }

    override fun hashCode(): Int {
        // Combines the same properties that equals compares with the usual multiply-by-31 scheme,
        // counting booleans as 1 or 0. With the default bitrate of -1 the seed is -1, so the next
        // step gives -31 plus the list's hash; Int overflow wraps silently.
        var result = bitrateKbps
        result = 31 * result + mimeTypes.hashCode()
        result = 31 * result + (if (enablePreloading) 1 else 0)
        result = 31 * result + loadVideoTimeout.hashCode()
        result = 31 * result + adOverlayViewFactory.hashCode()
        result = 31 * result + companionAdViewFactory.hashCode()
        result = 31 * result + adWebViewControllerFactory.hashCode()
        result = 31 * result + clickHandler.hashCode()
        result = 31 * result + (if (autoPrepareNextAd) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoAdsRenderingOptions) return false

        if (bitrateKbps != other.bitrateKbps) return false
        if (mimeTypes != other.mimeTypes) return false
        if (enablePreloading != other.enablePreloading) return false
        if (loadVideoTimeout != other.loadVideoTimeout) return false
        // Factories and the click handler compare with their own equals, so two option sets
        // holding separately created factories match only if those types define value equality.
        if (adOverlayViewFactory != other.adOverlayViewFactory) return false
        if (companionAdViewFactory != other.companionAdViewFactory) return false
        if (adWebViewControllerFactory != other.adWebViewControllerFactory) return false
        if (clickHandler != other.clickHandler) return false
        if (autoPrepareNextAd != other.autoPrepareNextAd) return false

        return true
    }

    override fun toString(): String {
        return "VideoAdsRenderingOptions(bitrateKbps=$bitrateKbps, mimeTypes=$mimeTypes, " +
            "enablePreloading=$enablePreloading, loadVideoTimeout=$loadVideoTimeout, " +
            "adOverlayViewFactory=$adOverlayViewFactory, companionAdViewFactory=$companionAdViewFactory, " +
            "adWebViewControllerFactory=$adWebViewControllerFactory, clickHandler=$clickHandler, " +
            "autoPrepareNextAd=$autoPrepareNextAd)"
    }

    /**
     * Builder class for [VideoAdsRenderingOptions].
     */
    class Builder(options: VideoAdsRenderingOptions) {
        /**
         * Every field starts from the seed options, so a property with no setter here keeps the
         * seed's value in the built instance.
         */
        private var bitrateKbps = options.bitrateKbps
        private var mimeTypes = options.mimeTypes
        private var enablePreloading = options.enablePreloading
        private var loadVideoTimeout = options.loadVideoTimeout
        private var adOverlayViewFactory: ResolvedAdViewGroup.Factory = options.adOverlayViewFactory
        private var adWebViewControllerFactory: AdWebViewController.Factory = options.adWebViewControllerFactory
        private var companionAdViewFactory: ResolvedCompanionAdViewGroup.Factory =
            options.companionAdViewFactory
        private var clickHandler: ClickHandler = options.clickHandler
        private var autoPrepareNextAd: Boolean = options.autoPrepareNextAd

        /**
         * Seeds the builder with all default values.
         */
        constructor() : this(VideoAdsRenderingOptions())

        fun loadVideoTimeout(loadVideoTimeoutMillis: Long): Builder {
            // Setters store the value as given and return this so calls chain, for example
            // Builder().loadVideoTimeout(5000L).build().
            this.loadVideoTimeout = loadVideoTimeoutMillis
            return this
        }

        fun adOverlayViewFactory(
            adOverlayViewFactory: ResolvedAdViewGroup.Factory
        ): Builder {
            this.adOverlayViewFactory = adOverlayViewFactory
            return this
        }

        fun companionAdViewFactory(
            companionAdViewFactory: ResolvedCompanionAdViewGroup.Factory
        ): Builder {
            this.companionAdViewFactory = companionAdViewFactory
            return this
        }

        /**
         * Creates a new [VideoAdsRenderingOptions] instance with the currently configured settings.
         */
        fun build() = VideoAdsRenderingOptions(
            bitrateKbps = bitrateKbps,
            mimeTypes = mimeTypes,
            enablePreloading = enablePreloading,
            loadVideoTimeout = loadVideoTimeout,
            adOverlayViewFactory = adOverlayViewFactory,
            companionAdViewFactory = companionAdViewFactory,
            clickHandler = clickHandler,
            autoPrepareNextAd = autoPrepareNextAd,
            adWebViewControllerFactory = adWebViewControllerFactory
        )

    }
}
