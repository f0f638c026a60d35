package com.zenvitec.buzzbenefit.flexad.internal

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.PathInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.base.databinding.BuzzFlexAdStaticBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BuzzFlexAdStaticView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val binding = BuzzFlexAdStaticBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    private var refreshJob: Job? = null
    private var pillAnimator: ValueAnimator? = null
    private var isRefreshExpanded = false
    private var pillWidth = 0
    private var backdropDrawable: RefreshBackdropDrawable? = null

    init {
        binding.llBuzzFlexAdStaticRefresh.apply {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // A corner radius of half the height makes a full pill. A 32dp tall button
                    // gets a 16dp radius.
                    outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
                }
            }
            clipToOutline = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                outlineAmbientShadowColor = Color.TRANSPARENT
            }
            // 버튼이 움직이면 블러 배경의 잘라낼 위치를 맞춘다
            addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                backdropDrawable?.setOffset(v.left.toFloat(), v.top.toFloat())
            }

            setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        v.animate().alpha(0.78f).setDuration(100).start()
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> v.animate().alpha(1.0f).setDuration(150).start()
                }
                // Returning false leaves the event unconsumed, so the click listener still fires
                // after the alpha feedback.
                false
            }
        }

        // 크기가 바뀌면 블러 배경을 다시 만든다
        addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) return@addOnLayoutChangeListener
            if (backdropDrawable != null) {
                prepareRefreshBackdrop()
            }
        }
    }

    private fun expandRefreshPill() {
        val refreshButton = binding.llBuzzFlexAdStaticRefresh
        val label = binding.tvBuzzFlexAdStaticRefreshLabel
        if (isRefreshExpanded) return
        val width = refreshButton.width
        if (width <= 0) return
        pillWidth = width
        val layoutParams = refreshButton.layoutParams
        // Pins the current pixel width so that showing the label does not make a WRAP_CONTENT
        // button jump before the animation starts.
        layoutParams.width = width
        refreshButton.layoutParams = layoutParams
        label.visibility = View.VISIBLE
        label.alpha = 0f
        measureRefreshLabel()
        // Measures with an unbounded width and the current height to get the width the button
        // needs with its label visible.
        refreshButton.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(refreshButton.height, View.MeasureSpec.EXACTLY),
        )
        // At least 108dp. For example, at density 3.0 this is 324px, or the measured width if that
        // is larger.
        val expandedWidth = maxOf(
            (108 * resources.displayMetrics.density).toInt(),
            refreshButton.measuredWidth,
        )
        isRefreshExpanded = true
        // When the natural width is no wider than the current one, the width is set directly with
        // no animation. isRefreshExpanded is already true, so later calls return early.
        if (expandedWidth <= width) {
            val expandedParams = refreshButton.layoutParams
            expandedParams.width = expandedWidth
            refreshButton.layoutParams = expandedParams
            label.alpha = 1f
            return
        }
        animatePill(width, expandedWidth, label.alpha, 1f) {
            val endParams = refreshButton.layoutParams
            endParams.width = expandedWidth
            refreshButton.layoutParams = endParams
            label.alpha = 1f
        }
    }

    /**
     * Exact integer cross-multiplication, so 1920x1080 passes and 1921x1080 does not. Zero or
     * negative sizes are rejected first.
     */
    private fun isAspect16by9(width: Int, height: Int): Boolean =
        width > 0 && height > 0 && width * 9 == height * 16

    /**
     * 이미지 영역을 그려 블러 처리한 뒤 새로고침 버튼의 배경으로 사용한다.
     */
    private fun prepareRefreshBackdrop() {
        // Skips drawing when the Activity is finishing or destroyed.
        if (!isContextAlive()) return
        val container = binding.flBuzzFlexAdStaticImageContainer
        val width = container.width
        val height = container.height
        if (width > 0 && height > 0) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The gray base means transparent parts of the image blur toward gray rather than
            // toward nothing.
            canvas.drawColor(BACKDROP_BASE_COLOR)
            container.draw(canvas)
            val blurred = BuzzFlexAdStackBlurTransformation(12, 2).transform(context, bitmap, width, height)
            bitmap.recycle()
            val refreshButton = binding.llBuzzFlexAdStaticRefresh
            // The scales map the blurred bitmap back to the container size. For example, a 1080px
            // container with a 540px blurred bitmap gives 2.0.
            val drawable = RefreshBackdropDrawable(
                blurred,
                width.toFloat() / blurred.width,
                height.toFloat() / blurred.height,
                resources.displayMetrics.density * 15f,
                BACKDROP_TINT_COLOR,
            )
            refreshButton.background = drawable
            // Aligns the blurred image with the button's current position, so the pill shows the
            // part of the image behind it.
            drawable.setOffset(refreshButton.left.toFloat(), refreshButton.top.toFloat())
            backdropDrawable = drawable
        }
    }

    fun setPointPill(
        textColor: Int,
        tintColor: Int,
        text: String,
        showCoin: Boolean,
    ) {
        binding.tvBuzzFlexAdStaticPoint.text = text
        binding.tvBuzzFlexAdStaticPoint.setTextColor(textColor)
        binding.tvBuzzFlexAdStaticPoint.visibility = View.VISIBLE

        binding.llBuzzFlexAdStaticPoint.backgroundTintList =
            ColorStateList.valueOf(tintColor)
        binding.llBuzzFlexAdStaticPoint.visibility = View.VISIBLE

        if (showCoin) {
            binding.lavBuzzFlexAdStaticCoin.visibility = View.VISIBLE
            // The coin animation runs only while the coin is shown and is paused before it is
            // hidden.
            binding.lavBuzzFlexAdStaticCoin.resumeAnimation()
        } else {
            binding.lavBuzzFlexAdStaticCoin.pauseAnimation()
            binding.lavBuzzFlexAdStaticCoin.visibility = View.GONE
        }

        binding.vBuzzFlexAdStaticPointRedDot.visibility = View.GONE
    }

    internal fun setPointPillCompletedState() {
        setPointPill(
            textColor = Color.parseColor("#52525B"),
            tintColor = Color.parseColor("#F3F4F6"),
            text = context.getString(R.string.buzz_flex_ad_participation_completed),
            showCoin = false,
        )
    }

    internal fun setPointPillConfirmingParticipation(primaryColor: Int) {
        setPointPill(
            textColor = Color.WHITE,
            tintColor = primaryColor,
            text = context.getString(R.string.buzz_flex_ad_participation_confirming),
            showCoin = false,
        )
    }

    internal fun showInfoOverlay(
        title: String,
        headline: String,
        pointText: String,
        pointTextColor: Int,
        pointBgColor: Int,
        isDisplayAd: Boolean,
        showCoin: Boolean,
        onClick: () -> Unit,
    ) {
        with(binding.flBuzzFlexAdStaticInfoOverlay) {
            setBackgroundColor(Color.TRANSPARENT)

            // Clickable so the overlay takes taps instead of passing them to views below.
            isClickable = true
            setOnClickListener { onClick() }
            visibility = View.VISIBLE
        }

        with(binding.tvBuzzFlexAdStaticTitle) {
            text = title
            setTextColor(Color.WHITE)
            visibility = View.VISIBLE
        }

        with(binding.tvBuzzFlexAdStaticHeadline) {
            text = headline
            setTextColor(Color.WHITE)
            visibility = View.VISIBLE
        }

        setPointPill(
            pointTextColor,
            pointBgColor,
            pointText,
            showCoin,
        )
        // This must come after setPointPill, because setPointPill always hides the red dot.
        binding.vBuzzFlexAdStaticPointRedDot.visibility = if (isDisplayAd) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    internal fun hideInfoOverlay() {
        binding.flBuzzFlexAdStaticInfoOverlay.apply {
            // Clearing the listener releases the onClick reference held by the overlay.
            setOnClickListener(null)
            isClickable = false
            visibility = View.GONE
        }
    }

    internal fun showRefreshButton(onClick: () -> Unit) {
        // The expanded flag is dropped, so this caller never learns which state was tapped.
        showRefreshPill { onClick() }
    }

    fun showRefreshPill(onClick: (Boolean) -> Unit) {
        isRefreshExpanded = false
        pillWidth = 0

        // 리사이클 뷰에서 재사용 누수 방지
        resetRefreshLabel()

        val btn = binding.llBuzzFlexAdStaticRefresh
        // Clicks go through stopRefresh, so the pending expand and any running animation stop
        // before the caller is notified.
        btn.setOnClickListener { stopRefresh(onClick) }

        btn.alpha = 0f
        btn.visibility = View.VISIBLE
        // Posted so the fade-in starts after the button has been laid out with alpha 0.
        btn.post {
            btn.animate().alpha(1f).start()
        }
    }

    internal fun cancelRefreshAnimations() {
        refreshJob?.cancel()
        refreshJob = null

        // A cancelled ValueAnimator still calls onAnimationEnd, so the end callback of an expand
        // can write its width here. The WRAP_CONTENT reset below must therefore come after this
        // cancel.
        pillAnimator?.cancel()
        pillAnimator = null

        isRefreshExpanded = false
        pillWidth = 0

        // animate()로 가려진 알파/이동 애니메이션과 VISIBLE 상태를 한 번에 정리
        binding.llBuzzFlexAdStaticRefresh.animate().cancel()
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        binding.llBuzzFlexAdStaticRefresh.visibility = View.INVISIBLE

        // 인디케이터 폭 복원
        val refreshButton = binding.llBuzzFlexAdStaticRefresh
        val layoutParams = refreshButton.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        refreshButton.layoutParams = layoutParams

        resetRefreshLabel()
    }

    /**
     * 인디케이터 라벨을 재사용 전 초기 상태로 되돌린다.
     * width/alpha/visibility를 함께 복원해 이전 애니메이션 상태가 리사이클 뷰에 남지 않도록 한다.
     */
    private fun resetRefreshLabel() {
        val label = binding.tvBuzzFlexAdStaticRefreshLabel
        label.visibility = View.GONE
        label.alpha = 0f
        val labelParams = label.layoutParams
        labelParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        label.layoutParams = labelParams
    }

    /**
     * 라벨의 자연 너비를 측정해 그 값으로 너비를 고정한다.
     */
    private fun measureRefreshLabel() {
        val label = binding.tvBuzzFlexAdStaticRefreshLabel
        val labelParams = label.layoutParams
        labelParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        label.layoutParams = labelParams
        label.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        val measuredParams = label.layoutParams
        measuredParams.width = label.measuredWidth
        label.layoutParams = measuredParams
    }

    /**
     * 현재 context에 연결된 Activity가 아직 유효한지 검사한다.
     * Activity를 찾지 못하면 true를 반환한다.
     */
    internal fun isContextAlive(): Boolean {
        var ctx: Context = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return !ctx.isFinishing && !ctx.isDestroyed
            }
            ctx = ctx.baseContext
        }
        return true
    }

    internal fun startRefreshSequence(
        onRefreshShow: () -> Unit,
        onRefreshClick: (Boolean) -> Unit,
        scope: CoroutineScope,
        isRefreshClickedInSession: () -> Boolean,
        collapseFirst: Boolean,
    ) {
        // Only one sequence runs at a time. Restarting drops any pending expand.
        refreshJob?.cancel()
        if (collapseFirst) {
            onRefreshShow()
            val btn = binding.llBuzzFlexAdStaticRefresh
            val label = binding.tvBuzzFlexAdStaticRefreshLabel
            // Marked expanded so that a tap during the collapse reports true. The end callback
            // then clears the flag.
            isRefreshExpanded = true
            btn.setOnClickListener { stopRefresh(onRefreshClick) }

            label.visibility = View.VISIBLE
            label.alpha = 1.0f
            val labelParams = label.layoutParams
            labelParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            label.layoutParams = labelParams

            // Expanded width is 108dp and collapsed width is 32dp. At density 3.0 these are 324px
            // and 96px.
            val expandedWidth = (108 * resources.displayMetrics.density).toInt()
            pillWidth = (32 * resources.displayMetrics.density).toInt()
            val lp = btn.layoutParams
            lp.width = expandedWidth
            btn.layoutParams = lp
            btn.alpha = 1.0f
            btn.visibility = View.VISIBLE
            // Posted so the collapse starts after the 108dp width has been laid out.
            btn.post {
                // 펼쳐진 상태에서 접힌 크기로 줄인다
                animatePill(expandedWidth, pillWidth, label.alpha, 0f) {
                    isRefreshExpanded = false
                    resetRefreshLabel()
                }
            }
        }
        refreshJob = scope.launch {
            if (!collapseFirst) {
                // Nothing is shown if a refresh was already clicked in this session.
                if (isRefreshClickedInSession()) return@launch
                onRefreshShow()
                prepareRefreshBackdrop()
                showRefreshPill(onRefreshClick)
            }
            // After 4 seconds the pill expands. stopRefresh cancels this job, so a tap before then
            // prevents the expansion.
            delay(4000)
            expandRefreshPill()
        }
    }

    fun stopRefresh(onStop: (Boolean) -> Unit) {
        // Read before anything is cancelled, so the callback learns whether the pill had already
        // expanded with its label when it was tapped.
        val isClicked = isRefreshExpanded
        binding.llBuzzFlexAdStaticRefresh.setOnClickListener(null)
        refreshJob?.cancel()
        // Cancelling still runs the animator's end callback, so the pill settles at that
        // animation's end width and label alpha.
        pillAnimator?.cancel()

        onStop(isClicked)
    }

    fun animatePill(startWidth: Int, endWidth: Int, startAlpha: Float, endAlpha: Float, onEnd: () -> Unit) {
        val pill = binding.llBuzzFlexAdStaticRefresh
        val label = binding.tvBuzzFlexAdStaticRefreshLabel
        // Starting a new animation cancels the previous one, whose end callback runs first.
        pillAnimator?.cancel()
        pillAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1200L
            interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f)
            addUpdateListener { va ->
                val t = va.animatedValue as Float
                val layoutParams = pill.layoutParams
                // Linear interpolation of the width. From 96 to 324 at t=0.5 the width is 210px.
                layoutParams.width = (startWidth + (endWidth - startWidth) * t).toInt()
                pill.layoutParams = layoutParams
                label.alpha = startAlpha + (endAlpha - startAlpha) * t
            }
            addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) = onEnd()
                },
            )
            start()
        }
    }

    /**
     * 광고 이미지를 뷰에 바인딩한다.
     * 16:9가 아닌 이미지는 블러 처리한 배경 이미지를 함께 표시한다.
     */
    internal fun bind(
        ad: FlexAd.StaticAd,
        onAdClicked: (() -> Unit)? = null,
    ) {
        if (!isContextAlive()) return

        binding.buzzFlexAdStaticBgImage.visibility = View.GONE

        Glide.with(context)
            .load(ad.imageUrl)
            .listener(
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean = false

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // The load can finish after the Activity has gone, so the check is
                        // repeated here.
                        if (!isContextAlive()) return false
                        // A 16:9 image needs no blurred background, which stays hidden from the
                        // start of bind.
                        if (isAspect16by9(resource.intrinsicWidth, resource.intrinsicHeight)) {
                            // Posted so the container has drawn the new image before it is
                            // snapshotted for the blur.
                            binding.buzzFlexAdStaticImage.post {
                                prepareRefreshBackdrop()
                            }
                            return false
                        }
                        Glide.with(context)
                            .load(ad.imageUrl)
                            .transform(BuzzFlexAdStackBlurTransformation())
                            .listener(
                                object : RequestListener<Drawable> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable>,
                                        isFirstResource: Boolean,
                                    ): Boolean = false

                                    override fun onResourceReady(
                                        resource: Drawable,
                                        model: Any,
                                        target: Target<Drawable>,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean,
                                    ): Boolean {
                                        binding.buzzFlexAdStaticImage.post {
                                            prepareRefreshBackdrop()
                                        }
                                        return false
                                    }
                                },
                            ).into(binding.buzzFlexAdStaticBgImage)
                        // The background becomes visible at once, while its blurred load is still
                        // in progress.
                        binding.buzzFlexAdStaticBgImage.visibility = View.VISIBLE
                        return false
                    }
                },
            )
            .fitCenter()
            .into(binding.buzzFlexAdStaticImage)
        // With a null handler, taps on the root are still taken but do nothing.
        binding.root.setOnClickListener { onAdClicked?.invoke() }
    }

    companion object {
        private val BACKDROP_TINT_COLOR = Color.argb(140, 128, 128, 128)
        private val BACKDROP_BASE_COLOR = Color.rgb(128, 128, 128)
    }
}
