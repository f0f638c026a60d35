package com.callalin.platform.ui.store

import android.content.Context
import com.callalin.core.auth.AuthErrorCode
import com.callalin.platform.ui.R
import com.callalin.platform.ui.util.NUILocaleManager

/** Store errors a user sees, their text in the SDK's language. */
class NUIStoreLocalizedErrors(context: Context) {
    private val localizedContext: Context = NUILocaleManager.localizedContext(context)

    fun invalidUser(message: String? = null): NUIStoreError =
        NUIStoreError(AuthErrorCode.InvalidAuth.value, localizedContext.getString(R.string.npres_common_need_to_login), message)

    /** The legacy store's ParameterInvalidError code. */
    fun parameterInvalid(message: String? = null): NUIStoreError =
        NUIStoreError(100013, localizedContext.getString(R.string.npres_common_invalid_parameter), message)
}
