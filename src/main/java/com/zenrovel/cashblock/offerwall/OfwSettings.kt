/*
 * Holds the offerwall module's shared state: the application context, a lazily built logger and
 * popup-notice component, and the age-verification rule. ofwSetting must run before anything reads
 * appContext, such as isAgeVerified or the popup-notice factory. It stores the context, registers
 * isAgeVerified with ADCashSDK and reports whether those steps threw.
 */
package com.zenrovel.cashblock.offerwall

import android.app.Application

import com.zenrovel.cashblock.business.data.usecase.block.remote.BlockRemoteProperty
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockProductType
import com.zenrovel.cashblock.domain.model.user.entity.AgeVerifiedType
import com.zenrovel.cashblock.library.pixel.Pixelog
import com.zenrovel.cashblock.product.component.popupnotice.PopupNoticeComponent
import com.zenrovel.cashblock.unit.adcash.ADCashSDK
import com.zenrovel.cashblock.unit.adcash.AdAgeVerifier

internal object OfwSettings {
    /**
     * Reading this before ofwSetting stores it throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Application
        private set

    val blockProductType: BlockProductType = BlockProductType.OFFERWALL

    const val viewLogKey: String = "block:offerwall"

    val pixel: Pixelog by lazy(PixelLoggerFactory)

    val popupNoticeComponent: PopupNoticeComponent by lazy(PopupNoticeFactory)

    fun isAgeVerified(): Boolean {
        // Passes outright when appAllowAgeVerification is false; otherwise the session profile
        // must be VERIFIED. Example: allow false gives true for any profile, and allow true with
        // an unverified profile gives false.
        val isVerified = BlockRemoteProperty.instance(appContext).appAllowAgeVerification.let { allow ->
            if (allow) SessionUseCase.instance(appContext).profile.ageVerifiedType == AgeVerifiedType.VERIFIED else true
        }
        return isVerified
    }

    fun ofwSetting(application: Application, callback: (Boolean) -> Unit = SettingsNoopCallback) {
        runCatching {
            // Assigned before registering the verifier, because the verifier reads appContext
            // whenever ADCashSDK calls it.
            this.appContext = application
            ADCashSDK.setAgeVerified(object : AdAgeVerifier {
                override fun isVerified(): Boolean {
                    // Delegates on every call, so each call re-reads the current remote property
                    // and profile.
                    return OfwSettings.isAgeVerified()
                }
            })
        }.onSuccess {
            callback.invoke(true)
        }.onFailure {
            callback.invoke(false)
        }
    }
}
