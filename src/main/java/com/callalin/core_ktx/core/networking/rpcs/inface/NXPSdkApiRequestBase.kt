/*
 * Supplies the shared setup for sdk-api requests: the server URL comes from the config manager's
 * InfaceSdkApi entry, and fixed headers carry the client type, OS and SDK version, with no
 * additional headers.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.preference.NXToyCommonPreferenceController

abstract class NXPSdkApiRequestBase : NXPInfaceRequestBase()
{
    /**
     * Defines the base url of sdk-api rpcs.
     */
    override val baseUrl: String = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.InfaceSdkApi)
    /**
     * Built when each instance is constructed, so the OS value is read then; because the property
     * is a var, it can be replaced later.
     */
    override var headers: Map<String, Any> = mapOf(
        "client-type" to "toy-sdk",
        "os" to NXToyCommonPreferenceController.getInstance().os,
        "sdk-ver" to "1.5.84.1"
    )
    override val additionalHeaders: Map<String, Any> = emptyMap()
}
