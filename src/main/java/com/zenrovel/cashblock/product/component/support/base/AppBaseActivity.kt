/*
 * Base activity that lazily gets a BlockRemoteProperty for itself and applies a status bar style.
 * On API 23 and up, setColorStyle sets the bar color and the light-status-bar flag. On every API
 * level it then tints the inherited loading indicator with the same color.
 */
package com.zenrovel.cashblock.product.component.support.base

import android.os.Build
import android.view.View
import com.zenrovel.cashblock.basement.app.BlockBaseActivity
import com.zenrovel.cashblock.business.data.usecase.block.remote.BlockRemoteProperty
import com.zenrovel.cashblock.domain.resource.style.entity.BlockStyle

abstract class AppBaseActivity : BlockBaseActivity() {
    /**
     * Created on first access, so the instance lookup only happens if a subclass reads this
     * property.
     */
    val remoteProperty: BlockRemoteProperty by lazy {
        BlockRemoteProperty.instance(this)
    }

    fun setColorStyle(blockStyle: BlockStyle.StatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window.statusBarColor = blockStyle.statusBarColor
            when {
                // Only the light-status-bar bit is set or cleared: OR adds it and AND with its
                // inverse removes it, so other systemUiVisibility flags stay as they were.
                blockStyle.isWindowLightStatusBar -> {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }

                blockStyle.isWindowLightStatusBar.not() -> {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
        }

        // Runs outside the version check; if loadingView is null, nothing is tinted.
        loadingView?.setIndicatorColor(blockStyle.statusBarColor)
    }
}
