/*
 * Shows a themed waiting screen whose subtitle highlights a delay text and whose Lottie animation
 * is tinted with the primary color. Exactly 2000 ms after onCreate it marks the delay as complete
 * and notifies a static listener. Callers must set the three static listeners in the companion
 * before the activity starts. finish reports whether the delay completed, runs the before-landing
 * runnable only in that case, and then clears all three listeners. onDestroy cancels the pending
 * timer and keeps the listeners only across a configuration change.
 */
package com.zenvitec.buzzad.benefit.presentation.common

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzlib.buzzresource.BuzzBenefitColorTheme
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback

internal class DelayedRewardActivity : Activity() {

    /**
     * Called from finish with the completion flag, so false means the screen closed before the
     * 2000 ms timer fired.
     */
    fun interface OnFinishListener {
        fun onFinish(isDelayCompleted: Boolean)
    }

    /**
     * Called on the main thread from the delayed callback and given this instance, so the receiver
     * can finish it later.
     */
    fun interface OnDelayCompletedListener {
        fun onDelayCompleted(activity: DelayedRewardActivity)
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set only by the delayed callback and never reset, so a recreated instance starts again at
     * false and restarts the timer.
     */
    private var delayCompleted = false

    override fun finish() {
        if (delayCompleted) {
            onBeforeLandingListener?.run()
        }
        onFinishListener?.onFinish(delayCompleted)
        // Clearing the static listeners after notifying them means a second finish call or a later
        // instance cannot trigger them again.
        onBeforeLandingListener = null
        onDelayCompletedListener = null
        onFinishListener = null
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.buzz_base_activity_delayed_reward)

        val delayText = intent.getStringExtra(EXTRA_DELAY_TEXT) ?: DEFAULT_DELAY_TEXT

        val themedContext = BuzzBenefitColorTheme.getThemedContext(this)
        val primaryColor = BuzzBenefitColorTheme.getPrimaryColor(this)
        // The pair is destructured: light mode gives a white background with near-black heading
        // text, and dark mode swaps to a darkest gray background with light gray text.
        val (backgroundColor, headingTextColor) = if (BuzzBenefitColorTheme.isLightMode(this)) {
            val white = ContextCompat.getColor(
                themedContext,
                com.zenvitec.buzzlib.R.color.zenvitec_color_gray_white
            )
            val black = ContextCompat.getColor(
                themedContext,
                com.zenvitec.buzzlib.R.color.zenvitec_color_gray_900
            )
            white to black
        } else {
            val grayDarkest = ContextCompat.getColor(
                themedContext,
                com.zenvitec.buzzlib.R.color.zenvitec_color_gray_990
            )
            val grayLight = ContextCompat.getColor(
                themedContext,
                com.zenvitec.buzzlib.R.color.zenvitec_color_gray_50
            )
            grayDarkest to grayLight
        }

        findViewById<View>(R.id.rootView).setBackgroundColor(backgroundColor)

        findViewById<TextView>(R.id.textSubtitle).apply {
            setTextColor(headingTextColor)
            val fullText = getString(R.string.buzz_base_delayed_reward_subtitle, delayText)
            val spannable = SpannableString(fullText)
            // Only the first occurrence is styled. For example, if delayText "3초" begins at index
            // 5, both spans cover indices 5 to 7. If the formatted string does not contain it, no
            // spans are added.
            val countStart = fullText.indexOf(delayText)
            if (countStart >= 0) {
                val countEnd = countStart + delayText.length
                spannable.setSpan(
                    ForegroundColorSpan(primaryColor),
                    countStart,
                    countEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    countStart,
                    countEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            text = spannable
        }

        findViewById<LottieAnimationView>(R.id.lottieLoading).apply {
            // The "**" key path matches every layer, so all color properties take the primary
            // color.
            addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR,
                SimpleLottieValueCallback { primaryColor }
            )
        }

        // The delay is fixed at 2000 ms whatever the delay text says.
        handler.postDelayed({
            delayCompleted = true
            onDelayCompletedListener?.onDelayCompleted(this)
        }, 2000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback, so the completion callback cannot fire
        // after destruction.
        handler.removeCallbacksAndMessages(null)
        if (!isChangingConfigurations) {
            onBeforeLandingListener = null
            onDelayCompletedListener = null
            onFinishListener = null
        }
    }

    companion object {
        const val EXTRA_DELAY_TEXT = "extra_delay_text"
        const val DEFAULT_DELAY_TEXT = "3초"

        @Deprecated("Not read by DelayedRewardActivity")
        const val EXTRA_DELAY_MS = "extra_delay_ms"

        @Deprecated("Use DEFAULT_DELAY_TEXT", ReplaceWith("DEFAULT_DELAY_TEXT"))
        const val DELAY_TEXT = "3초"

        /**
         * These are static, so only one listener of each kind exists across all instances, and
         * each assignment replaces the previous one.
         */
        @JvmStatic
        var onFinishListener: OnFinishListener? = null

        @JvmStatic
        var onDelayCompletedListener: OnDelayCompletedListener? = null

        @JvmStatic
        var onBeforeLandingListener: Runnable? = null
    }
}
