/*
 * Builds the colors and status-bar setting for a block screen from Android resources, picking the
 * roulette or offerwall resource set by service type. Each call reads every value afresh through
 * the given Context, with nothing cached, and packs them into one BlockStyle split into status
 * bar, header and accent parts. Colors arrive as packed ARGB ints from ContextCompat.getColor,
 * resolved against that context.
 */
package com.zenrovel.cashblock.domain.resource.style

import android.content.Context
import androidx.core.content.ContextCompat
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.resource.style.entity.BlockStyle

internal object ResourceFactory {
    /**
     * The Context must supply every acb_style color and boolean id used below; a missing one makes
     * getColor or getBoolean throw Resources.NotFoundException.
     */
    fun getBlockStyle(context: Context, blockServiceType: BlockServiceType): BlockStyle {
        // The when covers every enum constant with no else branch, so a new BlockServiceType will
        // not compile until it gets its own branch here.
        val blockStyle: BlockStyle = when (blockServiceType) {
            BlockServiceType.ROULETTE -> {
                BlockStyle(
                    statusBar = BlockStyle.StatusBar(
                        statusBarColor = ContextCompat.getColor(context, R.color.acb_style_roulette_color_status_bar),
                        isWindowLightStatusBar = context.resources.getBoolean(R.bool.acb_style_roulette_boolean_window_light_status_bar)
                    ),
                    header = BlockStyle.Header(
                        backgroundColor = ContextCompat.getColor(context, R.color.acb_style_roulette_color_header),
                        textColor = ContextCompat.getColor(context, R.color.acb_style_roulette_color_header_text)
                    ),
                    accent = BlockStyle.Accent(
                        majorColor = ContextCompat.getColor(context, R.color.acb_style_roulette_color_major),
                        majorTextColor = ContextCompat.getColor(context, R.color.acb_style_roulette_color_major_text),
                        minorColor = ContextCompat.getColor(context, R.color.acb_style_roulette_color_minor),
                        accentTextColor = ContextCompat.getColor(context, R.color.acb_style_roulette_color_accent_text)
                    )
                )
            }

            // Mirrors the roulette branch field for field with offerwall resource ids, so a field
            // added to BlockStyle needs a resource for each branch.
            BlockServiceType.OFFERWALL -> {
                BlockStyle(
                    statusBar = BlockStyle.StatusBar(
                        statusBarColor = ContextCompat.getColor(context, R.color.acb_style_offerwall_color_status_bar),
                        isWindowLightStatusBar = context.resources.getBoolean(R.bool.acb_style_offerwall_boolean_window_light_status_bar)
                    ),
                    header = BlockStyle.Header(
                        backgroundColor = ContextCompat.getColor(context, R.color.acb_style_offerwall_color_header),
                        textColor = ContextCompat.getColor(context, R.color.acb_style_offerwall_color_header_text)
                    ),
                    accent = BlockStyle.Accent(
                        majorColor = ContextCompat.getColor(context, R.color.acb_style_offerwall_color_major),
                        majorTextColor = ContextCompat.getColor(context, R.color.acb_style_offerwall_color_major_text),
                        minorColor = ContextCompat.getColor(context, R.color.acb_style_offerwall_color_minor),
                        accentTextColor = ContextCompat.getColor(context, R.color.acb_style_offerwall_color_accent_text)
                    )
                )
            }
        }
        return blockStyle
    }
}
