/*
 * Draws a horizontal ad progress bar in three layers: an unplayed track, a buffered span and a
 * played span whose widths follow the latest progress update. Colors and sizes come from XML
 * attributes, falling back to resources and dp defaults, and the setters change them later and
 * repaint. update() stores the times and updateBounds() turns them into right edges inside
 * barBounds. onLayout() sets barBounds from the view size and padding, and drawBar() reads the
 * rectangles on each draw. Progress received before the first layout gives zero-width spans until
 * onLayout() runs.
 */
package com.naver.ads.video.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.naver.ads.util.DeviceUtils
import com.naver.ads.video.R
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoProgressUpdate

internal class VideoTimeBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Updatable {

    /**
     * Full track in view pixels, set in onLayout(); the buffered and played bounds copy it and
     * differ only in their right edge.
     */
    private val barBounds = RectF()
    private val playedBounds = RectF()
    private val bufferedBounds = RectF()

    @VisibleForTesting
    internal val playedPaint = Paint()

    @VisibleForTesting
    internal val bufferedPaint = Paint()

    @VisibleForTesting
    internal val unplayedPaint = Paint()

    private val barHeight: Int
    /**
     * Radius for the right end of the buffered and played spans; zero or below draws square ends.
     */
    private var cornerRadius: Int
    /**
     * Progress from the last update(); a zero duration means only the unplayed track is drawn.
     */
    private var durationMillis = 0L
    private var currentTimeMillis = 0L
    private var bufferedTimeMillis = 0L

    init {
        // The typed array is recycled only after every attribute has been read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoTimeBar)

        playedPaint.color = typedArray.getColor(
            R.styleable.VideoTimeBar_naver__ads__played_color,
            ContextCompat.getColor(context, R.color.naver__ads__time_bar_played)
        )
        bufferedPaint.color = typedArray.getInt(
            R.styleable.VideoTimeBar_naver__ads__buffered_color,
            ContextCompat.getColor(context, R.color.naver__ads__time_bar_buffered)
        )
        unplayedPaint.color = typedArray.getInt(
            R.styleable.VideoTimeBar_naver__ads__unplayed_color,
            ContextCompat.getColor(context, R.color.naver__ads__time_bar_unplayed)
        )

        barHeight = typedArray.getDimensionPixelSize(
            R.styleable.VideoTimeBar_naver__ads__bar_height,
            DeviceUtils.dpToPixels(context, DEFAULT_BAR_HEIGHT_DP)
        )
        cornerRadius = typedArray.getDimensionPixelSize(
            R.styleable.VideoTimeBar_naver__ads__corner_radius,
            DeviceUtils.dpToPixels(context, DEFAULT_CORNER_RADIUS)
        )
        durationMillis = 0
        currentTimeMillis = 0
        bufferedTimeMillis = 0

        typedArray.recycle()
    }

    internal fun drawBar(canvas: Canvas) {
        val radius = if (cornerRadius > 0) cornerRadius.toFloat() else 0f
        val barHeight = barBounds.height()
        val barBoundsTop = barBounds.centerY() - barHeight / 2
        val barBoundsBottom = barBoundsTop + barHeight

        // With no duration only the unplayed track is drawn, so a NOT_READY update clears earlier
        // progress.
        if (durationMillis <= 0) {
            canvas.drawRect(
                barBounds.left, barBounds.top, barBounds.right, barBounds.bottom, unplayedPaint
            )
            return
        }

        val barBoundsLeft = barBounds.left
        val barBoundsRight = barBounds.right

        if (barBoundsLeft < barBoundsRight) {
            canvas.drawRect(barBoundsLeft, barBoundsTop, barBoundsRight, barBoundsBottom, unplayedPaint)
        }

        val bufferedRight = bufferedBounds.right
        if (barBoundsLeft < bufferedRight) {
            // Right corners are rounded only while the span ends short of the track end; a full
            // span keeps square corners to match the square track under it.
            val bufferedCorner = if (barBoundsRight == bufferedRight) 0f else radius
            val radii = cornerRadii(bufferedCorner)
            val bufferedBarPath = Path()
            bufferedBarPath.addRoundRect(
                RectF(barBoundsLeft, barBoundsTop, bufferedRight, barBoundsBottom),
                radii, Path.Direction.CW
            )
            canvas.drawPath(bufferedBarPath, bufferedPaint)
        }

        // Played is painted last, so it covers the buffered span, which covers the track.
        val playedRight = playedBounds.right
        if (barBoundsLeft < playedRight) {
            val playedCorner = if (barBoundsRight != playedRight) radius else 0f
            val radii = cornerRadii(playedCorner)
            val playedBarPath = Path()
            playedBarPath.addRoundRect(
                RectF(barBoundsLeft, barBoundsTop, playedRight, barBoundsBottom),
                radii, Path.Direction.CW
            )
            canvas.drawPath(playedBarPath, playedPaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        drawBar(canvas)
        canvas.restore()
    }

    override fun onLayout(isChanged: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Centers the bar vertically, e.g. a 20 px view with a 4 px bar gives top 8 and bottom 12;
        // only horizontal padding is applied.
        val barTop = (bottom - top - barHeight) / 2f
        val horizontalPaddingLeft = paddingLeft.toFloat()
        val horizontalPaddingRight = (right - left - paddingRight).toFloat()

        barBounds.set(
            horizontalPaddingLeft, barTop, horizontalPaddingRight, barTop + barHeight
        )
        updateBounds()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Height is the exact size when given, the bar height capped by the limit under AT_MOST,
        // and the bar height otherwise; width always comes from the spec.
        val measuredHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> barHeight.coerceAtMost(heightSize)
            else -> barHeight
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight)
    }

    fun setBufferedColor(@ColorInt bufferedColor: Int) {
        bufferedPaint.color = bufferedColor
        invalidate()
    }

    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = cornerRadius
        invalidate()
    }

    fun setPlayedColor(@ColorInt playedColor: Int) {
        playedPaint.color = playedColor
        invalidate()
    }

    fun setUnplayedColor(@ColorInt unplayedColor: Int) {
        unplayedPaint.color = unplayedColor
        invalidate()
    }

    /**
     * State and muted are ignored; a NOT_READY update resets every time to zero, which gives the
     * empty bar.
     */
    override fun update(state: VideoAdState, progressUpdate: VideoProgressUpdate, muted: Boolean) {
        if (progressUpdate == VideoProgressUpdate.NOT_READY) {
            durationMillis = 0
            currentTimeMillis = 0
            bufferedTimeMillis = 0
        } else {
            durationMillis = progressUpdate.durationTimeMillis
            currentTimeMillis = progressUpdate.currentTimeMillis
            bufferedTimeMillis = progressUpdate.bufferedTimeMillis
        }
        updateBounds()
    }

    /**
     * Scales each time to the track width, e.g. 300 px, a 60000 ms duration, 15000 ms played and
     * 30000 ms buffered give right edges at left + 75 and left + 150. Buffered width is truncated
     * to whole pixels, and both edges are capped at the track's right edge.
     */
    internal fun updateBounds() {
        bufferedBounds.set(barBounds)
        playedBounds.set(barBounds)
        if (durationMillis > 0) {
            val bufferedWidth = (barBounds.width() * bufferedTimeMillis / durationMillis).toInt()
            bufferedBounds.right = (barBounds.left + bufferedWidth).coerceAtMost(barBounds.right)
            val playedWidth = barBounds.width() * currentTimeMillis / durationMillis
            playedBounds.right = (barBounds.left + playedWidth).coerceAtMost(barBounds.right)
        } else {
            bufferedBounds.right = barBounds.left
            playedBounds.right = barBounds.left
        }
        invalidate()
    }

    /**
     * addRoundRect takes an x and y radius per corner; only the right corners get the radius, so
     * each span stays flush with the track's left edge.
     */
    private fun cornerRadii(rightCorner: Float) = floatArrayOf(
        // top left, top right, bottom right, bottom left
        0f, 0f, rightCorner, rightCorner, rightCorner, rightCorner, 0f, 0f)

    companion object {
        private const val DEFAULT_BAR_HEIGHT_DP = 4f
        private const val DEFAULT_CORNER_RADIUS = 2f
    }
}
