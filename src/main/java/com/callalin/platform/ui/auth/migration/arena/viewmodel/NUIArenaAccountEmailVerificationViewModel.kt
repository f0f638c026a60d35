package com.callalin.platform.ui.auth.migration.arena.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.view.listener.NUITextViewChangeListener
import kr.co.callalin.npaccount.auth.request.NXPResendVerificationCodeForArenaAccountSignUpRequest
import kr.co.callalin.npaccount.auth.request.NXPVerifyArenaAccountForSignUpRequest

/**
 * The Arena account's e-mail verification: the code the user types is checked by the account
 * platform (arena/verifySignUp.nx), a new code is mailed on request (arena/sendEmailForSignUp.nx).
 * These requests take the e-mail, code and language; the device uuid the screen passes is not sent.
 */
class NUIArenaAccountEmailVerificationViewModel {
    private val loading = ObservableBoolean(false)

    /** True while a request is on its way. */
    fun isLoading(): ObservableBoolean = loading

    /** Set once the server accepted the code. */
    val verifyResult = ObservableBoolean(false)

    /** Set each time the server mailed a new code. */
    val didResendCode = ObservableBoolean(false)

    /** The verify button is enabled while a code is typed. */
    val canVerify = ObservableBoolean(false)

    /** The server's refusal, shown under the code field. */
    val error = ObservableField<NUIError>()

    val codeTextChangeListener = NUITextViewChangeListener { text -> canVerify.set(text.isNotBlank()) }

    fun verifyCode(id: String, code: String, uuid: String?) {
        loading.set(true)
        NXToyRequestPostman.getInstance().postRequest(NXPVerifyArenaAccountForSignUpRequest(code, id)) { result ->
            loading.set(false)
            if (result.errorCode == NXToyErrorCode.SUCCESS.code) {
                error.set(null)
                verifyResult.set(true)
            } else {
                error.set(NUIError(result.errorCode, result.errorText.orEmpty(), result.errorDetail))
            }
        }
    }

    fun resendCode(id: String, locale: String?, uuid: String?) {
        loading.set(true)
        NXToyRequestPostman.getInstance().postRequest(NXPResendVerificationCodeForArenaAccountSignUpRequest(id, locale)) { result ->
            loading.set(false)
            if (result.errorCode == NXToyErrorCode.SUCCESS.code) {
                // Reset first, so that each new code is heard even when one was mailed before.
                didResendCode.set(false)
                didResendCode.set(true)
            } else {
                error.set(NUIError(result.errorCode, result.errorText.orEmpty(), result.errorDetail))
            }
        }
    }
}
