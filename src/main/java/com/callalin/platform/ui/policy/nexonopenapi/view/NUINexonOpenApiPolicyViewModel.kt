package com.callalin.platform.ui.policy.nexonopenapi.view

import android.app.Activity
import android.content.Context
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener
import com.callalin.platform.ui.policy.NXPPolicyManager
import com.callalin.platform.ui.push.PolicyManagerDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kr.co.callalin.npaccount.auth.result.NXToyNexonOpenApiPolicyResult

/**
 * The Nexon Open API agreement behind the dialog: loaded from the server when the view is made,
 * then turned on or off through the policy manager. A failed load is shown as an alert, a failed
 * change as a toast, both with the agreement from before.
 */
internal class NUINexonOpenApiPolicyViewModel {
    private val _uiState = MutableStateFlow<NUINexonOpenApiUiState>(NUINexonOpenApiUiState.Loading)
    val uiState: StateFlow<NUINexonOpenApiUiState> = _uiState

    private var agreement = NUINexonOpenApiAgreement(false)
    private var cleared = false

    fun initPolicyState(context: Context?) {
        _uiState.value = NUINexonOpenApiUiState.Loading
        NXPPolicyManager.getInstance().getNexonOpenApiPolicy(context, NUILegacyListener { result ->
            if (cleared) return@NUILegacyListener
            if (result.errorCode == NXToyErrorCode.SUCCESS.code) {
                agreement = NUINexonOpenApiAgreement((result as NXToyNexonOpenApiPolicyResult).result.agree)
                _uiState.value = NUINexonOpenApiUiState.Initial(agreement)
            } else {
                _uiState.value = NUINexonOpenApiUiState.AlertDialogError(agreement, result.errorText.orEmpty())
            }
        })
    }

    fun enablePolicy(activity: Activity?, delegate: PolicyManagerDelegate) = setPolicy(activity, delegate, true)

    fun disablePolicy(activity: Activity?, delegate: PolicyManagerDelegate) = setPolicy(activity, delegate, false)

    private fun setPolicy(activity: Activity?, delegate: PolicyManagerDelegate, agree: Boolean) {
        val origin = agreement
        _uiState.value = NUINexonOpenApiUiState.Loading
        delegate.setNexonOpenApiPolicy(activity, agree) { error, agreed ->
            if (cleared) return@setNexonOpenApiPolicy
            if (error.code == NXToyErrorCode.SUCCESS.code) {
                agreement = NUINexonOpenApiAgreement(agreed)
                _uiState.value = NUINexonOpenApiUiState.Update(agreement)
            } else {
                _uiState.value = NUINexonOpenApiUiState.ToastError(origin, error.message)
            }
        }
    }

    fun clear() {
        cleared = true
    }
}
