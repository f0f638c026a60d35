/*
 * Hosts one companion creative inside a companion ad slot and reports failures to the event
 * listener as companion error events. Factory.create picks a creative by the slot's size.
 * initialize fetches that creative's resource and hands it to the subclass's web view or image
 * loader, and the subclass then places the result through setChildView. An end card child is added
 * hidden and shown only by showEndCardIfHasEndCard, while any other child is shown at once.
 * destroy tears down the web view controller and detaches this group from the slot container.
 */
package com.naver.ads.video.player

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.naver.ads.internal.video.CompanionAdSlotImpl
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdPlayError
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResourcesProvider
import com.naver.ads.webview.AdWebViewController

abstract class ResolvedCompanionAdViewGroup(
    context: Context,
    private val adSlot: CompanionAdSlot,
    companion: ResolvedCompanion?,
    private val companionCreatives: List<ResolvedCompanion>
) :
    UiElementViewGroup(context) {

    /**
     * Set only by initialize, so error events raised before that carry a null companion.
     */
    private var companion: ResolvedCompanion? = null

    /**
     * Owned by this group: destroy releases it and clears the reference.
     */
    var adWebViewController: AdWebViewController? = null

    var endCard: Boolean = false

    var videoAdsRequest: VideoAdsRequest? = null
        private set

    var childView: View? = null
        private set

    /**
     * The listener is cleared first so nothing torn down afterwards can still report events.
     */
    internal fun destroy() {
        eventListener = null
        adWebViewController?.run {
            destroy()
        }
        adWebViewController = null
        adSlot.container.removeView(this@ResolvedCompanionAdViewGroup)
    }

    fun selectResolvedCompanion(width: Int, height: Int): ResolvedCompanion? {
        return if (height > 0) {
            // Sorts by fit ratio, highest first; sortedWith is stable, so tied creatives keep
            // their list order. Ratios of 0.4 and 0.9 put the 0.9 creative first. An empty list,
            // or a height of zero or less, gives null.
            companionCreatives.sortedWith { o1, o2 ->
                val a1 = o1.computeFitRatio(width, height)
                val a2 = o2.computeFitRatio(width, height)
                a2.compareTo(a1)
            }.getOrNull(0)
        } else {
            null
        }
    }

    fun setChildView(childView: View, resolvedCompanion: ResolvedCompanion) {
        // An end card stays invisible until showEndCardIfHasEndCard runs; other companions become
        // visible right away.
        if (endCard) {
            setEndCardChildView(resolvedCompanion)
            visibility = INVISIBLE
        } else {
            setConcurrentChildView(resolvedCompanion)
            visibility = VISIBLE
        }
        // The tag is null unless the slot is a CompanionAdSlotImpl.
        childView.tag = (adSlot as? CompanionAdSlotImpl)?.viewTag
        // The previous child is removed before the new one is added, and both calls go through the
        // overrides that keep the UI element manager in step.
        removeView(this.childView)
        addView(childView)
        this.childView = childView
    }

    abstract fun setConcurrentChildView(companion: ResolvedCompanion)

    abstract fun setEndCardChildView(companion: ResolvedCompanion)

    internal fun showEndCardIfHasEndCard(onFailure: (CompanionEvent.Error?) -> Unit) {
        // Three outcomes: a ready end card is shown with no callback, a missing end card reports a
        // fetching failure, and a group that is not an end card calls onFailure with null.
        if (endCard) {
            if (hasEndCard()) {
                visibility = VISIBLE
                return
            } else {
                onFailure(
                    CompanionEvent.Error(
                        companion,
                        VideoAdErrorCode.COMPANION_AD_FETCHING_FAILED
                    )
                )
            }
        } else {
            onFailure(null)
        }
    }

    abstract fun hasEndCard(): Boolean

    override fun initialize(
        trackingProvider: TrackingProvider,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions
    ) {
        initialize(trackingProvider as ResolvedCompanion, adsRequest, adsRenderingOptions)
    }

    open fun initialize(
        trackingProvider: ResolvedCompanion,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions
    ) {
        this.videoAdsRequest = adsRequest
        this.companion = trackingProvider
        // HTML and IFrame resources go to the web view path and image resources to the image path;
        // any other result is reported as a parsing error. Errors are reported only while an event
        // listener is set.
        val resource = trackingProvider.fetchResource()
        if (resource is ResourcesProvider.Resource.Html || resource is ResourcesProvider.Resource.IFrame) {
            // Only the web view path is wrapped, so an exception from resolveImageViewResource
            // reaches the caller.
            try {
                resolveWebViewResource(trackingProvider, resource, adsRenderingOptions)
            } catch (ignored: Exception) {
                eventListener?.onEvent(
                    CompanionEvent.Error(
                        companion,
                        VideoAdErrorCode.COMPANION_AD_RENDERING_FAILED
                    )
                )
            }
        } else if (resource is ResourcesProvider.Resource.Image) {
            resolveImageViewResource(trackingProvider, resource, adsRenderingOptions)
        } else {
            eventListener?.onEvent(
                CompanionEvent.Error(
                    companion,
                    VideoAdErrorCode.VAST_PARSING_ERROR
                )
            )
        }
    }

    abstract fun resolveWebViewResource(
        companion: ResolvedCompanion,
        resource: ResourcesProvider.Resource,
        adsRenderingOptions: VideoAdsRenderingOptions
    )

    abstract fun resolveImageViewResource(
        companion: ResolvedCompanion,
        resource: ResourcesProvider.Resource,
        adsRenderingOptions: VideoAdsRenderingOptions
    )

    abstract class Factory {
        abstract fun getResolvedCompanionAdViewGroup(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            companion: ResolvedCompanion? = null,
            companionCreatives: List<ResolvedCompanion> = emptyList()
        ): ResolvedCompanionAdViewGroup

        @Throws(VideoAdPlayError::class)
        fun create(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            companionCreatives: List<ResolvedCompanion>
        ): ResolvedCompanionAdViewGroup {
            val adSlotWidth = companionAdSlot.width
            val adSlotHeight = companionAdSlot.height
            // Wrap-content on both axes accepts any creative: a single creative is bound directly,
            // otherwise the whole list is passed on with no companion chosen.
            return if (adSlotWidth == ViewGroup.LayoutParams.WRAP_CONTENT &&
                adSlotHeight == ViewGroup.LayoutParams.WRAP_CONTENT
            ) {
                if (companionCreatives.size == 1) {
                    val companion = companionCreatives[0]
                    getResolvedCompanionAdViewGroup(
                        context,
                        companionAdSlot,
                        companion = companion
                    )
                } else {
                    getResolvedCompanionAdViewGroup(
                        context,
                        companionAdSlot,
                        companionCreatives = companionCreatives
                    )
                }
            } else {
                // Otherwise only an exact size match counts, and findLast makes the last match
                // win: for a 300x250 slot with creatives A 300x250, 320x50 and B 300x250, B is
                // used. No match throws COMPANION_ASSET_MISMATCH.
                val foundCompanion =
                    companionCreatives.findLast { it.width == adSlotWidth && it.height == adSlotHeight }
                val companionResolvedVadViewGroup = foundCompanion?.run {
                    getResolvedCompanionAdViewGroup(
                        context,
                        companionAdSlot,
                        companion = foundCompanion
                    )
                }
                companionResolvedVadViewGroup
                    ?: throw VideoAdPlayError(
                        errorCode = VideoAdErrorCode.COMPANION_ASSET_MISMATCH,
                        errorMessage = "Unable to display Companion because creative dimensions do not fit within Companion display area"
                    )
            }
        }
    }
}
