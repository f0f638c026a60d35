package com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.request

import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.response.NXPGetConsentPopupResponse
import com.callalin.core_ktx.core.utils.NXPByteUtil
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import java.util.HashMap

/**
 * Inverse of makeCacheHashMap: JSON, then UTF-8 bytes as hex; a null result becomes an empty
 * string.
 */
internal fun HashMap<String, NXPGetConsentPopupResponse>.toHexByteString(): String {
    val input = NXPJsonUtil.toJsonString(this)
    return NXPByteUtil.bytesToHexString(input?.toByteArray())?:""
}
