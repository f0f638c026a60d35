/*
 * Shows an overlay on a native ad with a description and either a Lottie animation or an image.
 * The first successful call to showOverlayIfPossible inflates one of two ViewStub layouts, picked
 * by the host view's height. It then looks up the four child views once and keeps them in the
 * nullable fields. Every call after that only updates the text and media. Any missing input or
 * view hides the overlay, and media that fails to load falls back to a bundled default animation.
 */
package com.zenvitec.buzzad.benefit.nativead.presentation

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RestrictTo
import androidx.constraintlayout.widget.ConstraintLayout

import com.zenvitec.buzzad.benefit.base.databinding.BuzzNativeOverlayViewBinding
import com.zenvitec.buzzad.benefit.nativead.domain.NativeOverlayContent
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzlib.R
import com.zenvitec.buzzlib.buzzresource.extensions.dpToPx
import com.zenvitec.buzzlib.logger.BuzzLog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.airbnb.lottie.LottieAnimationView

class NativeOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = BuzzNativeOverlayViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The four view fields stay null until a layout stub has been inflated and searched, and they
     * are never reset afterwards.
     */
    private var overlayContentView: View? = null
    private var descriptionTextView: TextView? = null
    private var lottieView: LottieAnimationView? = null
    private var imageView: ImageView? = null

    /**
     * Starts hidden, so nothing shows until showOverlayIfPossible succeeds.
     */
    init {
        visibility = GONE
    }

    /**
     * True only when all four lookups found a view. If any lookup failed, the next call runs the
     * inflate-and-find step again.
     */
    private val viewInitialized: Boolean
        get() = overlayContentView != null &&
                descriptionTextView != null &&
                lottieView != null &&
                imageView != null

    /**
     * Picks the renderer from the URL suffix: a URL ending in ".json" goes to Lottie, and anything
     * else is loaded as an image by Glide. Either load finishes asynchronously, after the overlay
     * has already been made visible.
     */
    private fun showContent(
        content: NativeOverlayContent,
        lottie: LottieAnimationView,
        imageView: ImageView,
    ) {
        if (content.imageUrl.endsWith(".json")) {
            imageView.visibility = GONE
            lottie.visibility = VISIBLE
            // Clears listeners left by earlier calls, so a reused overlay does not stack duplicate
            // play callbacks.
            lottie.removeAllLottieOnCompositionLoadedListener()
            lottie.addLottieOnCompositionLoadedListener {
                lottie.playAnimation()
            }
            lottie.setFailureListener {
                resetToDefaultAnimation()
            }
            // The URL doubles as Lottie's cache key, so repeated shows of the same animation can
            // reuse the cached composition.
            lottie.setAnimationFromUrl(content.imageUrl, content.imageUrl)
        } else {
            lottie.visibility = GONE
            imageView.visibility = VISIBLE
            Glide.with(context)
                .load(content.imageUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target after the fallback animation is started.
                        resetToDefaultAnimation()
                        return false
                    }

                    // Returning false lets Glide set the drawable into imageView itself.
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean,
                    ): Boolean = false
                })
                .into(imageView)
        }
    }

    /**
     * Reads the fields rather than parameters, so it does nothing visible if the views were never
     * found.
     */
    private fun resetToDefaultAnimation() {
        imageView?.visibility = View.GONE

        lottieView?.visibility = View.VISIBLE
        // The bundled raw resource cannot fail to download, which makes it the fallback for failed
        // Lottie and Glide loads.
        lottieView?.setAnimation(R.raw.zenvitec_native_overlay_default_lottie)
        lottieView?.playAnimation()
    }

    fun setOverlayGone() {
        visibility = GONE
    }

    /**
     * The overlay becomes visible only after the ad, the feed unit id, the content and all views
     * check out; every failure path hides it instead.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun showOverlayIfPossible(
        nativeOverlayContent: NativeOverlayContent?,
        nativeAd: NativeAd?,
        feedUnitId: String?,
        overlayClickListener: OnOverlayClickListener,
        viewHeight: Int,
    ) {
        BuzzLog.d("TRACK_DEBUG", "[Overlay] NativeOverlayView showOverlayIfPossible nativeAd = ${nativeAd?.getTitle()}")
        // An empty feedUnitId is rejected the same way as a null one.
        if (nativeAd == null || feedUnitId.isNullOrEmpty()) {
            BuzzLog.d(
                "TRACK_DEBUG",
                "[Overlay] NativeOverlayView showOverlayIfPossible failed. nativeAd or feedUnitId is null.",
            )
            setOverlayGone()
            return
        }
        BuzzLog.d(
            TAG,
            "[Overlay] initView: $viewHeight bannerHeight: ${150.dpToPx(context)}",
        )
        if (!viewInitialized) {
            // 최초 진입시 뷰 초기화
            if (viewHeight <= 0) {
                BuzzLog.e(
                    TAG,
                    "[Overlay] NativeOverlayView initView\n" +
                        "\t(id) title: (${nativeAd.getId()}) ${nativeAd.getTitle()}\n" +
                        "\tviewHeight is invalid. viewHeight: $viewHeight\n",
                )
                BuzzLog.d(
                    "TRACK_DEBUG",
                    "[Overlay] NativeOverlayView showOverlayIfPossible failed. initView failed.",
                )
                setOverlayGone()
                return
            }
            val bannerHeight = 150.dpToPx(context)
            // The stub is chosen only on the first initialization. Once the views are found, later
            // calls keep that style whatever viewHeight they pass.
            if (viewHeight <= bannerHeight) {
                // 배너 스타일 오버레이 뷰 초기화
                if (binding.bannerStyleViewStub.parent != null) {
                    binding.bannerStyleViewStub.inflate()
                    BuzzLog.d(
                        TAG,
                        "[Overlay] NativeOverlayView initView viewHeight: $viewHeight\n" +
                            "\t(id) title: (${nativeAd.getId()}) ${nativeAd.getTitle()}\n" +
                            "\t배너 스타일 오버레이 뷰 생성\n",
                    )
                }
            } else {
                // 기본(카드뷰) 스타일 오버레이 뷰 초기화
                if (binding.defaultViewStub.parent != null) {
                    binding.defaultViewStub.inflate()
                    BuzzLog.d(
                        TAG,
                        "[Overlay] NativeOverlayView initView viewHeight: $viewHeight\n" +
                            "\t(id) title: (${nativeAd.getId()}) ${nativeAd.getTitle()}\n" +
                            "\t기본(카드뷰) 스타일 오버레이 뷰 생성\n",
                    )
                }
            }
            // The IDs are looked up in whichever stub layout was inflated, so both layouts must
            // define all four IDs.
            overlayContentView = findViewById(com.zenvitec.buzzad.benefit.base.R.id.overlayContentView)
            descriptionTextView = findViewById(com.zenvitec.buzzad.benefit.base.R.id.overlayDescriptionTextView)
            lottieView = findViewById(com.zenvitec.buzzad.benefit.base.R.id.overlayLottieView)
            imageView = findViewById(com.zenvitec.buzzad.benefit.base.R.id.overlayImageView)
            // The click listener is attached only during initialization. Listeners passed in later
            // calls are not wired up.
            overlayContentView?.setOnClickListener { overlayClickListener.onOverlayClick() }
        }
        // 상태별 오버레이 UI 구성
        try {
            // Each missing piece throws, so the single catch below hides the overlay for all of
            // these cases.
            if (nativeOverlayContent == null) throw Exception("overlayState.content.description is null")
            val textView = descriptionTextView ?: throw Exception("descriptionTextView is null")
            textView.text = nativeOverlayContent.description
            showContent(
                nativeOverlayContent,
                lottieView ?: throw Exception("lottieView is null"),
                imageView ?: throw Exception("imageView is null"),
            )
        } catch (error: Exception) {
            BuzzLog.e(TAG, "[Overlay] NativeOverlayView updateVisibility. Failed to set overlay visible. ${error.message}")
            setOverlayGone()
            return
        }
        // Reached only when the text is set and a media load has started.
        visibility = VISIBLE
        BuzzLog.d(
            TAG,
            "[Overlay] NativeOverlayView updateVisibility\n" +
                ">>> OVERLAY VISIBLE <<<\n" +
                "\t(id) title: (${nativeAd.getId()}) ${nativeAd.getTitle()}\n",
        )
    }

    companion object {
        private const val TAG = "NativeOverlayView"
    }
}
