/*
 * Shows one companion ad inside the slot's container: the view adds itself full size to that
 * container, stays invisible, and picks a companion either when the event listener is set (if a
 * companion was given) or on the first measure pass with a non-zero width. renderCompanion checks
 * the companion's rendering mode against the slot's rendering type and dispatches either Selected
 * or Error. The renderRequested flag limits that choice to once per instance. Static images load
 * through ImageLoader and HTML through an AdWebViewController, and both report CreativeView,
 * Clicked or Error events. The close button is kept as the topmost child and is never removed.
 */
package com.naver.ads.video.player

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.naver.ads.image.ImageCallback
import com.naver.ads.image.ImageLoader
import com.naver.ads.image.ImageRequest
import com.naver.ads.video.R
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResourcesProvider
import com.naver.ads.webview.AdWebViewController
import com.naver.ads.webview.AdWebViewControllerListener
import com.naver.ads.webview.AdWebViewErrorCode
import com.naver.ads.webview.AdWebViewSize
import com.naver.ads.webview.R.color
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 기본 초기 컴패니언 광고를 표시하는 뷰 그룹입니다.
 */
class DefaultCompanionAdViewGroup private constructor(
    context: Context,
    private val companionAdSlot: CompanionAdSlot,
    private val resolvedCompanion: ResolvedCompanion?,
    companionCreatives: List<ResolvedCompanion>,
) : ResolvedCompanionAdViewGroup(context, companionAdSlot, resolvedCompanion, companionCreatives) {

    /**
     * Comes from the inflated layout. The addView, bringChildToFront, removeAllViews and
     * removeView overrides keep it attached and drawn above every other child.
     */
    private val closeButton: ImageView

    /**
     * Set by renderCompanion before any event is dispatched, so later measure passes and listener
     * assignments cannot select a second companion.
     */
    private val renderRequested = AtomicBoolean(false)

    init {
        LayoutInflater.from(context).inflate(R.layout.naver__ads__companion_ad_view, this)
        closeButton = findViewById(R.id.close_companion_button)

        setBackgroundColor(ContextCompat.getColor(context, color.naver__ads__semitransparent))
        // 초기에는 표시하지 않다가 크기가 측정되면 표시할 수 있는 광고를 가져오고 표시합니다.
        visibility = INVISIBLE

        // Construction attaches the view to the slot container, so creating an instance through
        // the Factory already places it on screen, though it is still invisible.
        companionAdSlot.container.addView(
            this,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override var eventListener: UiElementViewGroup.EventListener?
        get() = super.eventListener
        set(listener) {
        // The listener is stored before rendering so the Selected or Error event that
        // renderCompanion dispatches reaches it. With a preselected companion, renderRequested is
        // set here and onMeasure then skips its own selection.
        super.eventListener = listener
        resolvedCompanion?.let { renderCompanion(it) }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // Each newly added child, such as the image or web view container, would otherwise cover
        // the close button.
        super.bringChildToFront(closeButton)
    }

    override fun bringChildToFront(child: View) {
        super.bringChildToFront(child)
        // Re-raises the close button after any other child is moved forward; when the close button
        // itself is the argument, the first call is enough.
        if (closeButton != child) {
            super.bringChildToFront(closeButton)
        }
    }

    override fun internalUpdate(
        videoState: VideoAdState,
        adProgress: VideoProgressUpdate,
        muted: Boolean
    ) {
        // Do nothing
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Once a companion has been chosen, later layout passes do not select again.
        if (renderRequested.get()) {
            return
        }

        val count = measuredWidth
        val height = measuredHeight
        // A width of 0 means the view has not been laid out yet; height is passed as is, so a
        // 320x0 measure still calls selectResolvedCompanion(320, 0).
        if (count > 0) {
            selectResolvedCompanion(count, height)
                ?.also { candidateCompanion -> renderCompanion(candidateCompanion) }
        }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        // Clearing children would drop the close button, so it is added back at once.
        super.addView(closeButton)
    }

    override fun removeView(view: View?) {
        // Requests to remove the close button are ignored; every other view is removed normally.
        if (closeButton != view) {
            super.removeView(view)
        }
    }

    private fun renderCompanion(candidateCompanion: ResolvedCompanion) {
        if (renderRequested.get()) {
            return
        }
        renderRequested.set(true)

        // Reset first so that only the end-card branch below turns it on.
        endCard = false

        // ALLOW_ONLY_END_CARD slot with CONCURRENT mode gives an error. ALLOW_ONLY_END_CARD with
        // any other mode is selected as an end card. Any other slot with END_CARD mode gives an
        // error. Every remaining case is selected with endCard false.
        val ignoredError: VideoAdErrorCode? =
            if (companionAdSlot.renderingType == CompanionAdSlot.RenderingType.ALLOW_ONLY_END_CARD) {
                if (candidateCompanion.renderingMode == ResolvedCompanion.RenderingMode.CONCURRENT) {
                    VideoAdErrorCode.COMPANION_AD_RENDERING_FAILED
                } else {
                    endCard = true
                    null
                }
            } else if (candidateCompanion.renderingMode == ResolvedCompanion.RenderingMode.END_CARD) {
                VideoAdErrorCode.COMPANION_AD_RENDERING_FAILED
            } else {
                null
            }
        if (ignoredError != null) {
            dispatchError(candidateCompanion, ignoredError)
        } else {
            dispatchEvent(CompanionEvent.Selected(candidateCompanion))
        }
    }

    override fun setConcurrentChildView(companion: ResolvedCompanion) {
        // Concurrent companions show no close button.
        closeButton.visibility = GONE
    }

    override fun setEndCardChildView(companion: ResolvedCompanion) {
        // End cards get a visible close button whose click reports Close for this companion.
        closeButton.visibility = VISIBLE
        closeButton.setOnClickListener {
            dispatchEvent(CompanionEvent.Close(companion))
        }
    }

    override fun resolveImageViewResource(
        resolvedCompanion: ResolvedCompanion,
        staticResource: ResourcesProvider.Resource,
        adsRenderingOptions: VideoAdsRenderingOptions
    ) {
        // The static resource value is parsed directly as the image URI.
        val request = ImageRequest(Uri.parse(staticResource.value))
        ImageLoader.enqueue(request, object : ImageCallback {
            override fun onResponse(request: ImageRequest, response: Bitmap) {
                val imageView = ImageView(context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                imageView.setImageBitmap(response)
                // The listener is put on the whole view group, not the image. A click is reported
                // only when a click-through template exists and the click handler returns true.
                setOnClickListener {
                    val clickHandler = adsRenderingOptions.clickHandler
                    resolvedCompanion.clickThroughUrlTemplate?.let { clickThroughUrlTemplate ->
                        if (clickHandler.handleClick(context, clickThroughUrlTemplate)) {
                            dispatchEvent(CompanionEvent.Clicked(resolvedCompanion))
                        }
                    }
                }
                // The child is placed before CreativeView is dispatched, so listeners see the
                // creative already attached.
                setChildView(imageView, resolvedCompanion)
                dispatchEvent(CompanionEvent.CreativeView(resolvedCompanion))
            }

            override fun onFailure(request: ImageRequest, e: Exception) {
                // Every image load failure is reported as a fetching error, whatever the
                // exception.
                dispatchError(resolvedCompanion, VideoAdErrorCode.COMPANION_AD_FETCHING_FAILED)
            }
        })
    }

    override fun resolveWebViewResource(
        resolvedCompanion: ResolvedCompanion,
        htmlResource: ResourcesProvider.Resource,
        adsRenderingOptions: VideoAdsRenderingOptions
    ) {
        val adWebViewController: AdWebViewController = adsRenderingOptions.adWebViewControllerFactory.create(
            context, AdWebViewSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Stored on the base-class property, so the base class can reach this controller.
        this.adWebViewController = adWebViewController
        adWebViewController.setControllerListener(object : AdWebViewControllerListener {
            override fun onAdClicked() {
                dispatchEvent(CompanionEvent.Clicked(resolvedCompanion))
            }

            override fun onAdError(errorCode: AdWebViewErrorCode) {
                dispatchError(resolvedCompanion, VideoAdErrorCode.COMPANION_AD_FETCHING_FAILED)
            }

            override fun onAdLoaded() {
                dispatchEvent(CompanionEvent.CreativeView(resolvedCompanion))
            }
        })
        // Content is filled before the container is attached. CreativeView is sent later from
        // onAdLoaded, not here.
        adWebViewController.fillContent(htmlResource.value)
        setChildView(adWebViewController.adWebViewContainer, resolvedCompanion)
    }

    /** 광고 렌더링 중 발생한 오류를 처리합니다. */
    private fun dispatchError(
        companion: ResolvedCompanion,
        errorCode: VideoAdErrorCode
    ) {
        dispatchEvent(CompanionEvent.Error(companion, errorCode))
    }

    /**
     * True only when a child view has been set and renderCompanion chose the end-card path.
     */
    override fun hasEndCard(): Boolean {
        return childView != null && endCard
    }

    /**
     * Builds the view; its constructor also attaches it to the slot container.
     */
    class Factory : ResolvedCompanionAdViewGroup.Factory() {
        override fun getResolvedCompanionAdViewGroup(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            companion: ResolvedCompanion?,
            companionCreatives: List<ResolvedCompanion>,
        ): ResolvedCompanionAdViewGroup {
            return DefaultCompanionAdViewGroup(
                context, companionAdSlot, companion, companionCreatives
            )
        }
    }
}
