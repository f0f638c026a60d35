/*
 * Keeps the device's Android ID and advertising ID in preferences, and sends a changed advertising
 * ID to the server. fetch calls retrieve to read the current advertising ID asynchronously. When
 * that ID differs from the stored one, fetch hands it to updateDeviceId, which posts it through
 * UserInteractor. The stored ID is the shared state that both methods compare against, and it
 * changes only after the post succeeds.
 */
package com.zenrovel.cashblock.product.component.verifier.adid

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.service.user.UserInteractor
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.support.extension.getDeviceAndroidID
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder
import com.zenrovel.cashblock.library.adid.AndroidAdvertiseIdTask
import com.zenrovel.cashblock.library.adid.entity.AndroidAdvertiseId
import com.zenrovel.cashblock.library.component.dialog.view.DialogMessageView
import com.zenrovel.cashblock.library.toast.ToastView
import com.zenrovel.cashblock.product.component.verifier.adid.data.PreferenceData

/**
 * Construction is private; the companion passes this constructor reference to
 * SingletonContextHolder.
 */
class AdidVerifierComponent private constructor(private val context: Context) {

    @Keep
    companion object : SingletonContextHolder<AdidVerifierComponent>(::AdidVerifierComponent) {
        /**
         * The callback runs only when the cancel button is pressed; choosing the settings button
         * opens the system ads privacy screen instead.
         */
        fun showLimitAdTrackingDialog(activity: Activity, callback: () -> Unit = {}) {
            DialogMessageView.create(activity).apply {
                setMessage(R.string.acb_component_adid_string_message_dialog_limit_ad_tracking)
                setPositiveButton(R.string.acb_component_adid_string_button_setting_off) {
                    activity.startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                }
                setNegativeButton(R.string.acb_component_adid_string_button_setting_cancel) {
                    callback()
                }
            }.show(false)
        }
    }

    private val preference by lazy { PreferenceData.instance(context) }

    // Cached in preferences; read from the device only when nothing is stored yet.
    val androidId: String by lazy {
        var value = preference.androidId
        if (value.isEmpty()) {
            value = context.getDeviceAndroidID()
            preference.androidId = value
        }
        value
    }

    fun fetch(blockConfig: IBlockConfig, callback: (success: Boolean) -> Unit) {
        // Calls back true without posting when the device ID equals the stored one; otherwise it
        // passes on the post's result.
        retrieve { advertiseId ->
            if (preference.adid != advertiseId.advertisingId) {
                updateDeviceId(blockConfig, advertiseId.advertisingId) { success ->
                    if (success && advertiseId.isValid()) {
                        ToastView.show(context, R.string.acb_component_adid_string_message_toast_use_aaid)
                    }
                    callback(success)
                }
            } else {
                callback(true)
            }
        }
    }

    fun retrieve(callback: (AndroidAdvertiseId) -> Unit) {
        // Captured before the async task starts, so isChanged compares against the ID stored at
        // call time.
        val oldDeviceId = preference.adid
        AndroidAdvertiseIdTask(context) { isAvailable, deviceId ->
            val setDeviceId = AndroidAdvertiseId(
                isAvailable = isAvailable,
                advertisingId = deviceId,
                isChanged = (oldDeviceId != deviceId)
            )
            callback(setDeviceId)
        }.execute()
    }

    fun updateDeviceId(
        blockConfig: IBlockConfig, newDeviceId: String,
        complete: (success: Boolean) -> Unit
    ) {
        // This repeats fetch's check so that direct callers also skip posting an unchanged ID.
        if (preference.adid == newDeviceId) {
            complete(true)
            return
        }
        UserInteractor.User(context, blockConfig).postDeviceAdid(newDeviceId) { result ->
            when (result) {
                is InteractDataResult.Success -> {
                    VerifierAdidSettings.pixel.info(source = sourceName) { "updateAdid -> UserInteractor -> Success" }
                    // The ID is saved only on success, so a failed post leaves the old value and
                    // the next fetch tries again.
                    preference.adid = newDeviceId
                    complete(true)
                }

                is InteractDataResult.Failure -> {
                    VerifierAdidSettings.pixel.info(source = sourceName) { "updateAdid -> UserInteractor -> Failure: $result" }
                    complete(false)
                }
            }
        }
    }

    /**
     * Initialized during construction, before any callback can read it.
     */
    private val sourceName = "AdidVerifierComponent"
}
