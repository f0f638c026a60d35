/*
 * Gives the cash box screens a shared base that reads a block service type from the launching
 * intent, resolves a BlockStyle from it, and applies that style on creation. Both values are lazy,
 * so onCreate computes the style right after super.onCreate, which then colors the status bar and
 * the loading indicator.
 */
package com.zenrovel.cashblock.unit.cashbox.base

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.zenrovel.cashblock.basement.app.BlockBaseActivity
import com.zenrovel.cashblock.basement.app.BlockServiceNameParcel
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.resource.style.ResourceFactory
import com.zenrovel.cashblock.domain.resource.style.entity.BlockStyle
import com.zenrovel.cashblock.domain.support.extension.extraParcel
import com.zenrovel.cashblock.unit.cashbox.R

internal abstract class AppBaseActivity : BlockBaseActivity() {

    /**
     * Null when the intent has no parcel under the service-type key or the parcel has no type;
     * read once, then cached.
     */
    val blockServiceType: BlockServiceType? by lazy {
        val parcel: BlockServiceNameParcel? = extraParcel("parcel:service-type")
        parcel?.blockServiceType
    }

    /**
     * Uses ResourceFactory's style for a known service type; otherwise it falls back to this
     * module's own theme colors and light-status-bar flag.
     */
    val blockStyle: BlockStyle by lazy {
        this.blockServiceType?.let { serviceName ->
            ResourceFactory.getBlockStyle(context = this@AppBaseActivity, blockServiceType = serviceName)
        } ?: run {
            BlockStyle(
                statusBar = BlockStyle.StatusBar(
                    statusBarColor = ContextCompat.getColor(this@AppBaseActivity, R.color.acb_cashbox_color_theme_self_status_bar),
                    isWindowLightStatusBar = this@AppBaseActivity.resources.getBoolean(R.bool.acb_style_cashbox_boolean_window_light_status_bar)
                ),
                header = BlockStyle.Header(
                    backgroundColor = ContextCompat.getColor(this@AppBaseActivity, R.color.acb_cashbox_color_theme_self_header),
                    textColor = ContextCompat.getColor(this@AppBaseActivity, R.color.acb_cashbox_color_theme_self_header_text)
                ),
                accent = BlockStyle.Accent(
                    majorColor = ContextCompat.getColor(this@AppBaseActivity, R.color.acb_cashbox_color_theme_self_major),
                    majorTextColor = ContextCompat.getColor(this@AppBaseActivity, R.color.acb_cashbox_color_theme_self_major_text),
                    minorColor = ContextCompat.getColor(this@AppBaseActivity, R.color.acb_cashbox_color_theme_self_minor),
                    accentTextColor = ContextCompat.getColor(this@AppBaseActivity, R.color.acb_cashbox_color_theme_self_accent_text)
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window color and the light-status-bar flag are applied only on API 23 and above;
        // older devices keep their default bar.
        when {
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) -> {
                this@AppBaseActivity.window.statusBarColor = this@AppBaseActivity.blockStyle.statusBar.statusBarColor
                when {
                    (this@AppBaseActivity.blockStyle.statusBar.isWindowLightStatusBar) -> {
                        // OR sets only the light-status-bar bit, keeping the other system UI bits,
                        // so dark icons show on a light bar.
                        this@AppBaseActivity.window.decorView.systemUiVisibility = this@AppBaseActivity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }

                    !(this@AppBaseActivity.blockStyle.statusBar.isWindowLightStatusBar) -> {
                        // AND with the inverted flag clears only that bit, undoing an earlier
                        // light setting without touching other bits.
                        this@AppBaseActivity.window.decorView.systemUiVisibility = this@AppBaseActivity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                }
            }
        }
        // Does nothing when there is no loading view; otherwise its indicator takes the accent
        // major color.
        this@AppBaseActivity.loadingView?.setIndicatorColor(color = this@AppBaseActivity.blockStyle.accent.majorColor)
    }

}
