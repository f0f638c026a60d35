/*
 * Base activity for offerwall screens. It reads the service type from the launching intent's
 * "parcel:service-type" parcel and closes the screen with an error toast when that parcel is
 * missing. Otherwise it styles the status bar and the loading indicator from the block style for
 * that service type. Subclasses share the preference, session and remote-property helpers, each
 * built on first access with this activity as context.
 */
package com.zenrovel.cashblock.offerwall.presentation

import android.os.Build
import android.os.Bundle
import android.view.View
import com.zenrovel.cashblock.basement.app.BlockBaseActivity
import com.zenrovel.cashblock.basement.app.BlockServiceNameParcel
import com.zenrovel.cashblock.business.data.usecase.block.remote.BlockRemoteProperty
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.resource.style.ResourceFactory
import com.zenrovel.cashblock.domain.resource.style.entity.BlockStyle
import com.zenrovel.cashblock.domain.support.extension.extraParcel
import com.zenrovel.cashblock.library.toast.ToastView
import com.zenrovel.cashblock.offerwall.R
import com.zenrovel.cashblock.offerwall.base.data.preference.OfferwallPreference

abstract class AppBaseActivity : BlockBaseActivity() {

    /**
     * Resolved once from the intent extras on first access; null when the parcel is absent.
     */
    private val blockServiceTypeOrNull: BlockServiceType? by lazy {
        val blockServiceNameParcel =
            extraParcel<BlockServiceNameParcel>("parcel:service-type")
        blockServiceNameParcel?.blockServiceType
    }

    val preference by lazy { OfferwallPreference.instance(this) }
    val session by lazy { SessionUseCase.instance(this) }
    val remoteProperty: BlockRemoteProperty by lazy { BlockRemoteProperty.instance(this) }
    /**
     * Depends on blockServiceType, so reading it before the null check in onCreate throws when the
     * extra is missing.
     */
    val blockStyle: BlockStyle by lazy {
        ResourceFactory.getBlockStyle(this, blockServiceType)
    }

    /**
     * Throws NullPointerException when no service type was passed. onCreate finishes the activity
     * in that case, so subclasses should not read it before super.onCreate has checked it.
     */
    val blockServiceType: BlockServiceType
        get() = blockServiceTypeOrNull!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (blockServiceTypeOrNull == null) {
            ToastView.show(this, R.string.acb_resource_string_message_error)
            finish()
            return
        }

        // The light status bar flag exists from API 23. OR sets it and AND with its inverse clears
        // it, leaving the other system UI flags unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window.statusBarColor = blockStyle.statusBar.statusBarColor
            if (blockStyle.statusBar.isWindowLightStatusBar) {
                this.window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else if (!blockStyle.statusBar.isWindowLightStatusBar) {
                this.window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }

        this.loadingView?.let {
            it.setIndicatorColor(blockStyle.accent.majorColor)
        }
    }
}
