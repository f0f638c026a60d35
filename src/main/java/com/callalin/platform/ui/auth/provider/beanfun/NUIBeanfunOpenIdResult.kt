package com.callalin.platform.ui.auth.provider.beanfun

/**
 * The beanfun login's answer ("openid_result_data", a JSON object), of which the sign-in reads the
 * access token. Defaults give Gson a no-argument constructor, so a missing field reads as "".
 */
internal data class NUIBeanfunOpenIdResult(
    val accessToken: String = "",
)
