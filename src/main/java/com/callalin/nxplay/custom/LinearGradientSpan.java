package com.callalin.nxplay.custom;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * <p>Applies a linear gradient color over a range of a text.</p>
 *
 */
public class LinearGradientSpan extends CharacterStyle implements UpdateAppearance {
	/**
	 * Colors are packed ARGB ints, as LinearGradient expects.
	 */
	private int mStartColorInt;
	private int mEndColorInt;
	private String mTextToStyle;
	private String mContainingText;

	/**
	 *
	 * @param containingText String which contains text to style
	 * @param textToStyle Text which should have gradient colors
	 * @param startColorInt Start color
	 * @param endColorInt End color
	 */
	public LinearGradientSpan(String containingText, String textToStyle, int startColorInt, int endColorInt) {
		mContainingText = containingText;
		mTextToStyle = textToStyle;
		mStartColorInt = startColorInt;
		mEndColorInt = endColorInt;
	}

	/**
	 *
	 * @param textToStyle Text which should have gradient colors
	 * @param startColorInt Start color
	 * @param endColorInt End color
	 */
	public LinearGradientSpan(String textToStyle, int startColorInt, int endColorInt) {
		// The whole string is styled, so the gradient starts at x = 0 and spans its full width.
		this(textToStyle, textToStyle, startColorInt, endColorInt);
	}

	@Override
	public void updateDrawState(TextPaint textPaint) {
		if (textPaint == null) {
			return;
		}
		float startShaderX = 0.0f;
		// Only the first occurrence of the styled text gets the gradient.
		final int startIndex = mContainingText.indexOf(mTextToStyle);
		// When the styled text leads the string, the gradient starts at x = 0 and no prefix is
		// measured.
		if (!mContainingText.startsWith(mTextToStyle) && !mContainingText.equals(mTextToStyle)) {
			startShaderX = textPaint.measureText(mContainingText, 0, startIndex);
		}
		// For "Hello World" with "World": startIndex is 6, and the gradient runs from the width of
		// "Hello " to that plus the width of "World".
		final float shaderWidth = textPaint.measureText(mContainingText, startIndex, startIndex + mTextToStyle.length());
		// REPEAT tiles the gradient, so characters beyond the styled range cycle the colors again.
		final Shader shader = new LinearGradient(startShaderX, 0, startShaderX + shaderWidth, 0, mStartColorInt, mEndColorInt, Shader.TileMode.REPEAT);
		textPaint.setShader(shader);
	}
}
