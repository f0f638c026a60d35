/*
 * Displays a banner ad inside a dimmed modal over the activity's decor view, and the user cannot
 * dismiss it. show moves the ad view into a centered card with a title and a reward note, adds the
 * overlay, and registers a back handler that swallows presses. dismiss undoes each of these steps.
 * The showing flag guards both methods, so a repeated show or dismiss returns at once, and both
 * must run on the main thread.
 */
package com.zenvitec.buzzad.benefit.feed.unified

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat

import com.zenvitec.buzzlib.R
import com.zenvitec.buzzlib.buzzresource.BuzzBenefitColorTheme

internal class ZenrovelUnifiedBannerAdPopup(private val activity: Activity) {

    /**
     * Root view added to the decor view; it is kept so dismiss can remove it.
     */
    private var overlayLayout: FrameLayout? = null

    /**
     * The ad view currently hosted; dismiss detaches it from the popup's frame.
     */
    private var adView: View? = null

    private var showing: Boolean = false

    fun isShowing(): Boolean = showing

    /**
     * Shows a modal overlay with the banner ad centered.
     */
    @MainThread
    fun show(adView: View) {
        if (showing) return
        showing = true

        val themedContext: Context = BuzzBenefitColorTheme.getThemedContext(activity)
        val density = activity.resources.displayMetrics.density

        // Sizes are given in dp, multiplied by density and truncated to pixels; e.g. at density
        // 2.5, 18dp becomes 45px.
        val paddingPx = (18 * density).toInt()
        val titleMarginPx = (12 * density).toInt()
        val rewardMarginPx = (14 * density).toInt()
        // Uses the decor view width, or the display width while the decor view is still 0 wide,
        // minus 16dp on each side; e.g. 1080px at density 3 gives 1080 - 48*2 = 984px.
        val modalWidthPx = (
            (activity.window.decorView.width.takeIf { it > 0 }
                ?: activity.resources.displayMetrics.widthPixels) - (16 * density).toInt() * 2
            )

        val contentColor = ContextCompat.getColor(themedContext, R.color.zenvitec_color_theme_base_content)
        val contentSecondaryColor = ContextCompat.getColor(themedContext, R.color.zenvitec_color_theme_base_content_700)
        val dimmerColor = ContextCompat.getColor(themedContext, R.color.zenvitec_dimmer_default)

        // The ad view is first detached from any current parent, because adding a view that
        // already has a parent throws.
        this.adView = adView
        (adView.parent as? ViewGroup)?.removeView(adView)
        adView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )

        val titleView = TextView(activity).apply {
            text = activity.getString(com.zenvitec.buzzad.benefit.base.R.string.buzz_base_unified_banner_popup_title)
            setTextColor(contentColor)
            textSize = 16f
            setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.CENTER
        }

        val adFrame = FrameLayout(activity).apply {
            addView(adView)
        }

        val rewardView = TextView(activity).apply {
            text = activity.getString(com.zenvitec.buzzad.benefit.base.R.string.buzz_base_unified_banner_popup_reward)
            setTextColor(contentSecondaryColor)
            textSize = 12f
            gravity = Gravity.CENTER
        }

        val modal = object : LinearLayout(activity) {
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                val screenWidth = MeasureSpec.getSize(widthMeasureSpec)
                // The cap applies only when it is positive and narrower than the offered width.
                // For example, an offered width of 1080 with a cap of 984 is measured AT_MOST 984.
                // An offered width of 984 or less, or a cap of 0 or below, passes the parent's
                // spec through unchanged.
                if (modalWidthPx in 1 until screenWidth) {
                    val capSpec = MeasureSpec.makeMeasureSpec(modalWidthPx, MeasureSpec.AT_MOST)
                    super.onMeasure(capSpec, heightMeasureSpec)
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                }
            }
        }.apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            background = ContextCompat.getDrawable(themedContext, R.drawable.zenvitec_v6_modal_background)
            setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
            // A clickable card consumes taps on itself, so they don't reach the overlay behind it.
            isClickable = true

            addView(titleView)
            addView(adFrame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { it.topMargin = titleMarginPx })
            addView(rewardView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { it.topMargin = rewardMarginPx })
        }

        val overlay = FrameLayout(activity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(dimmerColor)
            // A clickable overlay absorbs touches outside the card, which blocks the activity
            // underneath and gives no tap-to-dismiss.
            isClickable = true
            // Focusable in touch mode, so the requestFocus call after attaching can take focus and
            // this key listener receives the back key.
            isFocusableInTouchMode = true

            // Returns true only for back, so every other key is left unconsumed.
            setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK // Consume back key, do nothing (cannot dismiss)
            }

            addView(modal, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            ))
        }

        overlayLayout = overlay
        activity.window.decorView.let {
            (it as ViewGroup).addView(overlay)
            overlay.requestFocus()
        }

        // Activities that don't own a back dispatcher get no callback, and only the key listener
        // blocks back.
        val dispatcherOwner = activity as? OnBackPressedDispatcherOwner
        backCallback = dispatcherOwner?.let { owner ->
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Consume back key, do nothing (cannot dismiss)
                }
            }.also {
                owner.onBackPressedDispatcher.addCallback(it)
            }
        }
    }

    /**
     * Removes the overlay and cleans up all references.
     */
    @MainThread
    fun dismiss() {
        // Guard so a second dismiss, or a dismiss before show, does nothing.
        if (!showing) return
        showing = false

        // Remove back callback
        backCallback?.remove()
        backCallback = null

        // Detach the ad view from the popup
        (adView?.parent as? ViewGroup)?.removeView(adView)
        adView = null

        val currentOverlay = overlayLayout
        // The overlay is removed from the decor view only while the activity is alive. References
        // and the flag are cleared either way, so a later show builds a fresh overlay.
        if (currentOverlay != null && !activity.isFinishing && !activity.isDestroyed) {
            (activity.window.decorView as ViewGroup).removeView(currentOverlay)
        }
        overlayLayout = null
    }

    /**
     * Set by show only when the activity owns a back dispatcher; dismiss removes it and clears it.
     */
    private var backCallback: OnBackPressedCallback? = null
}
