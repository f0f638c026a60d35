/*
 * Base activity for roulette screens. On creation it applies the roulette BlockStyle to the status
 * bar and to the loading indicator, and it lazily creates the session, remote-property and
 * permission helpers. Permission requests go through launchPermission, which stores the permission
 * name and callback and then launches the launcher registered at construction. The launcher's
 * result handler reads that stored pair back and passes the callback the grant result together
 * with a flag taken from the permission property.
 */
package com.zenrovel.cashblock.roulette.presentation

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.zenrovel.cashblock.basement.app.BlockBaseActivity
import com.zenrovel.cashblock.basement.app.BlockPermissionProperty
import com.zenrovel.cashblock.basement.app.IBlockPermissionCallback
import com.zenrovel.cashblock.business.data.usecase.block.remote.BlockRemoteProperty
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.resource.style.ResourceFactory
import com.zenrovel.cashblock.domain.resource.style.entity.BlockStyle

abstract class AppBaseActivity : BlockBaseActivity() {

    val blockStyle: BlockStyle by lazy {
        ResourceFactory.getBlockStyle(this, BlockServiceType.ROULETTE)
    }

    val session by lazy { SessionUseCase.instance(this@AppBaseActivity) }
    val remoteProperty by lazy { BlockRemoteProperty.instance(this@AppBaseActivity) }

    private val permissionProperty by lazy {
        BlockPermissionProperty.instance(this@AppBaseActivity)
    }

    private var permissionName: String? = null
    private var permissionCallback: IBlockPermissionCallback? = null
    /**
     * Registered as a field initializer so that it exists before the activity starts. Its handler
     * reads permissionName and permissionCallback, so it depends on launchPermission having set
     * both before the launch.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (this.permissionCallback != null) {
                // permissionName is non-null here because launchPermission sets it together with
                // the callback. This branch runs when no rationale would be shown, which is the
                // case both when the permission was granted and when further prompts are
                // suppressed. In that case the callback gets the stored showContextUINotification
                // value; otherwise the callback always gets false.
                if (!this.shouldShowRequestPermissionRationale(this.permissionName!!)) {
                    // showContextUINotification 더 이상 물어보지 않기
                    val isSetting = this.permissionProperty.showContextUINotification
                    this.permissionCallback?.onPermissionGranted(isGranted, isSetting)
                    // This runs after the callback, so the callback sees the value from before
                    // this result, and every later result in this branch reads true.
                    this.permissionProperty.update(true)
                } else {
                    this.permissionCallback?.onPermissionGranted(isGranted, false)
                }
            }
        }

    internal fun launchPermission(permissionName: String, permissionCallback: IBlockPermissionCallback) {
        this.permissionName = permissionName
        this.permissionCallback = permissionCallback
        this.permissionLauncher.launch(permissionName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.blockStyle.statusBar.apply {
                this@AppBaseActivity.window.statusBarColor = this.statusBarColor
                // The light-status-bar flag is OR-ed in or masked out rather than assigned, which
                // keeps the other systemUiVisibility bits unchanged.
                if (this.isWindowLightStatusBar) {
                    this@AppBaseActivity.window.decorView.systemUiVisibility =
                        this@AppBaseActivity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else if (!this.isWindowLightStatusBar) {
                    this@AppBaseActivity.window.decorView.systemUiVisibility =
                        this@AppBaseActivity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
        }
        // If loadingView is null, the indicator colour is simply not set.
        this.loadingView?.setIndicatorColor(this.blockStyle.accent.majorColor)
    }
}
