/*
 * Keeps one process-wide color theme: a light and dark value for each of three colors, plus a mode
 * that decides which half every getter returns through isLightMode. setThemeColors replaces all
 * pairs at once from JSON, and setThemeMode only changes which half is picked, with SYSTEM
 * following the context's night flag. The drawable builders read the current colors when they are
 * called, so already built backgrounds do not change after either setter. State is held in plain
 * vars with no synchronization.
 */
package com.zenvitec.buzzlib.buzzresource

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt
import androidx.annotation.RestrictTo
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.zenvitec.buzzlib.R
import com.zenvitec.buzzlib.logger.BuzzLog
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object BuzzBenefitColorTheme {
    /**
     * One color's ARGB value for light mode and for dark mode.
     */
    internal data class ColorPair(
        @field:ColorInt val light: Int,
        @field:ColorInt val dark: Int
    )

    internal data class ThemeColors(
        val primary: ColorPair,
        val labelPointBase: ColorPair,
        val labelPointContent: ColorPair
    )

    private var themeMode: BuzzBenefitThemeMode = BuzzBenefitThemeMode.SYSTEM

    /**
     * Defaults use the same value for light and dark, so the mode has no visible effect on these
     * colors until setThemeColors succeeds.
     */
    private var themeColors: ThemeColors = ThemeColors(
        primary = ColorPair(light = parseHexColor("#2563EB"), dark = parseHexColor("#2563EB")),
        labelPointBase = ColorPair(light = parseHexColor("#2563EB"), dark = parseHexColor("#2563EB")),
        labelPointContent = ColorPair(light = parseHexColor("#F9F8FB"), dark = parseHexColor("#F9F8FB"))
    )

    /**
     * Expects {"light":{...},"dark":{...}}. Missing or blank fields fall back. For example, light
     * {"primary":"#FF0000"} with dark {} gives red for all six values.
     */
    fun setThemeColors(benefitWebThemeColorJsonString: String) {
        BuzzLog.d("BuzzBenefitColorTheme", "updateThemeColor 1\n\t$benefitWebThemeColorJsonString")

        try {
            val colors = JSONObject(benefitWebThemeColorJsonString)

            val lightColors = colors.optJSONObject("light")
                ?: throw IllegalArgumentException("light is required.")
            // optString yields an empty string for a missing key, which takeIf turns into null so
            // the fallback applies.
            val lightPrimary = lightColors.optString("primary").takeIf { it.isNotBlank() } ?: "#2563EB"
            val lightLabelPointBase = lightColors.optString("labelPointBase").takeIf { it.isNotBlank() } ?: lightPrimary
            val lightLabelPointContent = lightColors.optString("labelPointContent").takeIf { it.isNotBlank() } ?: lightPrimary

            val darkColors = colors.optJSONObject("dark")
                ?: throw IllegalArgumentException("dark is required.")
            // Dark values fall back to the matching light value, not to the built-in default.
            val darkPrimary = darkColors.optString("primary").takeIf { it.isNotBlank() } ?: lightPrimary
            val darkLabelPointBase = darkColors.optString("labelPointBase").takeIf { it.isNotBlank() } ?: lightLabelPointBase
            val darkLabelPointContent = darkColors.optString("labelPointContent").takeIf { it.isNotBlank() } ?: lightLabelPointContent

            // Assigned only after all six strings parse, so one bad color leaves every previous
            // color in place.
            themeColors = ThemeColors(
                primary = ColorPair(
                    light = parseHexColor(lightPrimary),
                    dark = parseHexColor(darkPrimary)
                ),
                labelPointBase = ColorPair(
                    light = parseHexColor(lightLabelPointBase),
                    dark = parseHexColor(darkLabelPointBase)
                ),
                labelPointContent = ColorPair(
                    light = parseHexColor(lightLabelPointContent),
                    dark = parseHexColor(darkLabelPointContent)
                )
            )
        } catch (e: Exception) {
            // Catches JSON errors, a missing light or dark block, and IllegalArgumentException
            // from Color.parseColor. The earlier theme stays in effect.
            BuzzLog.e("BuzzBenefitColorTheme", "Failed to parse BuzzBenefitWebThemeColor. Use default color.")
        }

        BuzzLog.d(
            "BuzzBenefitColorTheme",
            "updateThemeColor 2" +
                "\n\tprimaryColorLight: ${colorToHex(themeColors.primary.light)} (${themeColors.primary.light})" +
                "\n\tprimaryColorDark: ${colorToHex(themeColors.primary.dark)} (${themeColors.primary.dark})" +
                "\n\tlabelPointBaseLight: ${colorToHex(themeColors.labelPointBase.light)} (${themeColors.labelPointBase.light})" +
                "\n\tlabelPointBaseDark: ${colorToHex(themeColors.labelPointBase.dark)} (${themeColors.labelPointBase.dark})" +
                "\n\tlabelPointContentLight: ${colorToHex(themeColors.labelPointContent.light)} (${themeColors.labelPointContent.light})" +
                "\n\tlabelPointContentDark: ${colorToHex(themeColors.labelPointContent.dark)} (${themeColors.labelPointContent.dark})\n"
        )
    }

    fun setThemeMode(themeMode: BuzzBenefitThemeMode) {
        BuzzLog.d(
            "BuzzBenefitColorTheme",
            "updateThemeMode. old: ${this.themeMode}, new: $themeMode"
        )

        this.themeMode = themeMode
    }

    /**
     * Returns true if light mode should be used, false for dark mode.
     */
    fun isLightMode(context: Context) = when (themeMode) {
        BuzzBenefitThemeMode.LIGHT -> true
        BuzzBenefitThemeMode.DARK -> false
        // SYSTEM reads only the night bits of uiMode. An undefined night value counts as light.
        BuzzBenefitThemeMode.SYSTEM -> {
            val uiMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            when (uiMode) {
                Configuration.UI_MODE_NIGHT_YES -> false
                Configuration.UI_MODE_NIGHT_NO -> true
                else -> true
            }
        }
    }

    /**
     * Returns a context whose configuration forces the set theme mode, so that resources (drawable, color, etc.) resolve for it.
     */
    fun getThemedContext(context: Context): Context {
        // Clears only the night bits and sets them to the forced mode, keeping the other uiMode
        // bits. Resources loaded through the result then pick night or non-night qualifiers to
        // match the mode, even when the system setting differs.
        val configuration = if (isLightMode(context)) {
            Configuration(context.resources.configuration).apply {
                uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_NO
            }
        } else {
            Configuration(context.resources.configuration).apply {
                uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES
            }
        }

        // Returns a new context. The caller's context and its configuration are not changed.
        return context.createConfigurationContext(configuration)
    }

    @ColorInt
    fun getPrimaryColor(context: Context): Int {
        return if (isLightMode(context)) themeColors.primary.light else themeColors.primary.dark
    }

    @ColorInt
    fun getLabelPointBase(context: Context): Int {
        return if (isLightMode(context)) themeColors.labelPointBase.light else themeColors.labelPointBase.dark
    }

    @ColorInt
    fun getLabelPointContent(context: Context): Int {
        return if (isLightMode(context)) themeColors.labelPointContent.light else themeColors.labelPointContent.dark
    }

    /**
     * Pill-shaped call-to-action background in labelPointBase. The 1000 radius is far above half
     * of a normal button height, so the ends come out fully rounded.
     */
    fun getCtaViewBackground(context: Context): StateListDrawable {
        @ColorInt val color = getLabelPointBase(context)
        @ColorInt val pressedOverlayColor = ContextCompat.getColor(context, R.color.zenvitec_components_button_pressed_overlay)
        // Draws the overlay color over the base color, so the pressed fill is the base color
        // tinted by the overlay's alpha.
        val pressedColor = ColorUtils.compositeColors(pressedOverlayColor, color)

        // StateListDrawable uses the first state set, in the order added, that matches the view's
        // state. Pressed is checked first, so it wins even when the view is selected.
        return StateListDrawable().apply {
            val pressedState = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 1_000f
                setColor(pressedColor)
            }
            addState(
                intArrayOf(android.R.attr.state_pressed),
                pressedState
            )

            val defaultState = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 1_000f
                setColor(color)
            }
            addState(
                intArrayOf(android.R.attr.state_selected),
                defaultState
            )

            // The negative attribute matches a view that is not enabled.
            addState(
                intArrayOf(-android.R.attr.state_enabled),
                defaultState
            )

            // An empty state set matches any state, so it must stay last or it would hide the
            // entries after it.
            addState(
                intArrayOf(),
                defaultState
            )
        }
    }

    /**
     * Text color for the background from getCtaViewBackground: labelPointContent on
     * labelPointBase.
     */
    fun getCtaTextColor(context: Context): Int {
        return getLabelPointContent(context)
    }

    /**
     * Same pressed and default scheme as the call-to-action background, but in the primary color,
     * with a corner radius taken from a dimension resource.
     */
    fun getButtonBackground(context: Context): StateListDrawable {
        @ColorInt val color = getPrimaryColor(context)
        @ColorInt val pressedOverlayColor = ContextCompat.getColor(context, R.color.zenvitec_components_button_pressed_overlay)
        val pressedColor = ColorUtils.compositeColors(pressedOverlayColor, color)
        // getDimension returns pixels already scaled for the display density.
        val radii = context.resources.getDimension(R.dimen.zenvitec_components_button_size_large_radii)

        val pressedState = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radii
            setColor(pressedColor)
        }

        val defaultState = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radii
            setColor(color)
        }

        return StateListDrawable().apply {
            addState(
                intArrayOf(android.R.attr.state_pressed),
                pressedState
            )
            addState(
                intArrayOf(),
                defaultState
            )
        }
    }

    /**
     * Converts a color to a hexadecimal string in the format "#RRGGBB".
     * The alpha component of the color is ignored.
     */
    internal fun colorToHex(@ColorInt color: Int): String {
        // Masks off alpha before formatting. For example, 0xFF2563EB gives "#2563EB".
        return "#%06X".format(color and 0x00FFFFFF)
    }

    /**
     * Accepts RRGGBBAA with alpha last and reorders it to the AARRGGBB form that Color.parseColor
     * reads. For example, "#2563EB80" becomes "#802563EB". Strings of any other length go to
     * Color.parseColor unchanged, and it throws IllegalArgumentException on formats it does not
     * know.
     */
    internal fun parseHexColor(hex: String): Int {
        val cleaned = hex.trim().removePrefix("#")
        val normalized = if (cleaned.length == 8) {
            val rgb = cleaned.substring(0, 6)
            val alpha = cleaned.substring(6, 8)
            "#$alpha$rgb"
        } else {
            hex
        }
        return Color.parseColor(normalized)
    }
}
