/*
 * Opens the roulette intro screen only after a login-session check passes. Both public entry
 * points run the same session check and log the attempt. They open IntroActivity with a DIRECT
 * entry source only when the session is valid, and differ only in how they report the result to
 * the caller.
 */
package com.zenrovel.cashblock.roulette

import android.app.Activity
import android.content.Context
import com.zenrovel.cashblock.basement.app.ILaunchCallback
import com.zenrovel.cashblock.business.data.usecase.block.session.IBlockLoginAction
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockEntrySourceType
import com.zenrovel.cashblock.roulette.presentation.view.intro.IntroActivity

object RouletteEntry {
    private const val SourceName = "EntryController"

    /**
     * Wraps the listener-style session check in a lambda that receives the same SessionUseCase
     * instance along with the outcome. The failure reason is dropped.
     */
    private fun checkSession(context: Context, loginCallback: (SessionUseCase, Boolean) -> Unit) {
        val session = SessionUseCase.instance(context)
        session.checkSession(object : IBlockLoginAction {
            override fun onSuccess() {
                loginCallback(session, true)
            }

            override fun onFailure(reason: String) {
                loginCallback(session, false)
            }
        })
    }

    fun connect(activity: Activity, callback: (Boolean) -> Unit = {}) {
        checkSession(activity) { _, result ->
            RouletteSettings.pixel.info(source = SourceName, message = { "connect()" })
            if (result) {
                IntroActivity.open(activity, BlockEntrySourceType.DIRECT)
            }
            callback(result)
        }
    }

    /**
     * Java-friendly variant that reports through an optional ILaunchCallback instead of a Boolean.
     * With a null callback, the outcome is only logged.
     */
    fun launch(activity: Activity, callback: ILaunchCallback? = null) {
        checkSession(activity) { _, result ->
            RouletteSettings.pixel.info(source = SourceName, message = { "connect()" })
            if (result) {
                IntroActivity.open(activity, BlockEntrySourceType.DIRECT)
                callback?.onSuccess()
            } else {
                callback?.onFailure()
            }
        }
    }
}
