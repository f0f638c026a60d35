/*
 * Text view for call-to-action labels that can draw a rounded translucent background and replaces
 * the first %%GT_IMG%% placeholder in its text with an arrow image span. Styled attributes read in
 * init choose the background, the arrow drawable and its margins, and setText builds the span from
 * them. Text that the superclass constructor sets before these fields exist is applied plainly,
 * then applied again from a posted runnable.
 */
package com.naver.ads.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import com.naver.ads.R
import com.naver.ads.util.DeviceUtils
import java.util.regex.Pattern

/**
 * A subclass of [TextView] that represents a Call-to-Action (CTA) text.
 *
 * @param context The [Context] in which the CTA TextView is to be initialized.
 * @param attrs The attribute set for the CTA TextView.
 * @param defStyleAttr The default style attribute for the CTA TextView.
 */
open class CtaTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : TextView(context, attrs, defStyleAttr) {

    private val backgroundEnabled: Boolean
    private val arrowDrawableResId: Int
    private val arrowMarginLeft: Float
    private val arrowMarginRight: Float

    private var initialized = false
    private var delayed: Runnable? = null

    init {
        // Defaults when attributes are absent: background shown, the packaged arrow drawable, no
        // left margin and a 4dp right margin.
        context.obtainStyledAttributes(attrs, R.styleable.CtaTextView).run {
            backgroundEnabled = getBoolean(
                R.styleable.CtaTextView_naver__ads__show_background, true)
            arrowDrawableResId = getResourceId(
                R.styleable.CtaTextView_naver__ads__arrow_drawable,
                R.drawable.naver__ads__cta_arrow)
            arrowMarginLeft = getDimension(
                R.styleable.CtaTextView_naver__ads__arrow_marginLeft,
                DeviceUtils.dpToPixelsAsFloat(context, 0.0F)
            )
            arrowMarginRight = getDimension(
                R.styleable.CtaTextView_naver__ads__arrow_marginRight,
                DeviceUtils.dpToPixelsAsFloat(context, 4.0F)
            )
            recycle()
        }

        showBackground(backgroundEnabled)
        minWidth = 0
        minHeight = 0

        // Set last, so setText only builds spans once the arrow resource and margins are assigned.
        initialized = true
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // The TextView constructor can call setText before this class's initializers run, so the
        // text is shown unprocessed and a posted runnable repeats the call later.
        if (!initialized) {
            super.setText(text, type)
            delayed = Runnable {
                setText(text, type)
            }.also(::post)
            return
        }

        removeCallbacks(delayed)
        delayed = null

        if (text == null) {
            super.setText(null, type)
            return
        }

        var replacePlaceHolder = text
        // Only the first match becomes a span: in "Go %%GT_IMG%%" it covers indexes 3 to 13, and
        // the placeholder characters stay in the text underneath the image.
        IMAGE_PLACEHOLDER_PATTERN.matcher(text).let { matcher ->
            if (!matcher.find()) {
                return@let
            }
            val spanText = matcher.group().orEmpty()
            val spanString = SpannableString(text).also {
                it.setSpan(
                    CenteredImageSpan(
                        context,
                        arrowDrawableResId,
                        arrowMarginLeft,
                        arrowMarginRight),
                    matcher.start(),
                    matcher.start() + spanText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            replacePlaceHolder = spanString
        }

        super.setText(replacePlaceHolder, type)
    }

    /**
     * Passing false clears the background entirely; true installs a translucent black fill with
     * 4dp rounded corners.
     */
    fun showBackground(showBackground: Boolean) {
        background = if (showBackground) {
            PaintDrawable(Color.parseColor("#66000000")).also {
                it.setCornerRadius(DeviceUtils.dpToPixelsAsFloat(context, 4.0F))
            }
        } else null
    }

    companion object {
        private val IMAGE_PLACEHOLDER_PATTERN: Pattern = Pattern.compile("\\%\\%GT_IMG\\%\\%")
    }
}
