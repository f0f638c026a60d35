/*
 * Builds the Bolt initialization request: a POST under COMMON crypto whose body combines the
 * caller's network codes with the stored terms and policy API versions.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.request

import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core_ktx.core.networking.NXPCryptoType
import com.callalin.core_ktx.core.networking.NXPHttpMethod

internal class NXPInitializeRequest(
    val mnc: Int, val mcc: Int
) : NXPBoltRequestBase() {
    /**
     * Declared var, so the path can be reassigned after construction.
     */
    override var path: String = "/sdk/enterToy.nx"

    override val cryptoType: NXPCryptoType
        get() = NXPCryptoType.COMMON

    override val httpMethod: NXPHttpMethod
        get() = NXPHttpMethod.POST

    /**
     * Evaluated once at construction. The mcc and mnc values come from the constructor rather than
     * from the preference values used in the npparams header, and the two API versions are read
     * from preferences at that moment.
     */
    override var requestValues: Map<String, Any>? = mapOf(
        "mcc" to mcc,
        "mnc" to mnc,
        "termsApiVer" to NXToyCommonPreferenceController.getInstance().termsApiVer,
        "policyApiVer" to NXToyCommonPreferenceController.getInstance().policyApiVer
    )
}
