/*
 * Gates entry to the offerwall on a session check. Both connect and launch ask SessionUseCase to
 * verify the session and log a fixed message. Only when the check succeeds do they open
 * IntroActivity with a DIRECT entry source. connect takes any service type and reports a Boolean,
 * while launch always uses OFFERWALL and reports through an optional ILaunchCallback.
 */
package com.zenrovel.cashblock.offerwall

import android.app.Activity
import android.content.Context

import com.zenrovel.cashblock.basement.app.ILaunchCallback
import com.zenrovel.cashblock.business.data.usecase.block.session.IBlockLoginAction
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockEntrySourceType
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.offerwall.presentation.view.intro.IntroActivity

internal object OfwEntry {
    private const val SourceName = "EntryController"

    /**
     * Turns IBlockLoginAction's two methods into one callback that carries the use case and a
     * success flag; the failure reason string is dropped.
     */
    private fun checkSession(context: Context, callback: (SessionUseCase, Boolean) -> Unit) {
        SessionUseCase.instance(context).apply {
            this.checkSession(object : IBlockLoginAction {
                override fun onFailure(reason: String) {
                    callback.invoke(this@apply, false)
                }

                override fun onSuccess() {
                    callback.invoke(this@apply, true)
                }
            })
        }
    }

    fun connect(
        activity: Activity,
        blockServiceType: BlockServiceType,
        callback: (Boolean) -> Unit = NoopResultCallback,
    ) {
        this.checkSession(context = activity) { _, success ->
            OfwSettings.pixel.info(null, SourceName, ConnectMessage)
            if (success) {
                IntroActivity.open(activity, blockServiceType, BlockEntrySourceType.DIRECT)
            }
            // Invoked in both outcomes; on success this happens after IntroActivity.open has been
            // called.
            callback.invoke(success)
        }
    }

    fun launch(activity: Activity, callback: ILaunchCallback? = null) {
        this.checkSession(context = activity) { _, success ->
            OfwSettings.pixel.info(null, SourceName, LaunchMessage)
            if (success) {
                IntroActivity.open(activity, BlockServiceType.OFFERWALL, BlockEntrySourceType.DIRECT)
                callback?.onSuccess()
            } else {
                // With no listener, a failed check shows up only in the log.
                callback?.onFailure()
            }
        }
    }
}
