/*
 * Builds the settings shared by every Bolt server request: the Bolt base URL, no path variables,
 * no extra headers, a crypto key and a large header map. All of these values are read from the
 * config, preference, session and device singletons when each request object is constructed, not
 * when it is sent. A request built before a valid session exists therefore carries npsn "0", an
 * empty npToken and a crypto key of 0L, and only a newly built request picks up a later login.
 * Subclasses supply the path, crypto type and body values.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.request

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPDevice
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.requestpostman.constants.NXToyCryptoType
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.toylog.ToyLog
import com.callalin.core.util.NXCrypto.NXCrypto
import com.callalin.core_ktx.core.networking.NXPCryptoType
import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.interfaces.NXPEncryptable
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.utils.NXPByteUtil
import com.callalin.core_ktx.core.utils.NXPDateUtil
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.games.Games
import java.util.Locale

/**
 * Being sealed, this class can only be extended within this package and module, so the set of Bolt
 * requests is fixed here.
 */
sealed class NXPBoltRequestBase : NXPRequest, NXPEncryptable {

    /**
     * Resolved once per instance from the Bolt server type in the application config.
     */
    override val baseUrl: String =
        NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Bolt)

    /**
     * The getter returns null on every call, so no variables are substituted into Bolt paths.
     */
    override val pathVariable: List<Pair<String, String>>?
        get() = null

    /**
     * Built as a mutable map at construction and exposed through a var, so callers may replace it.
     * If toJsonString returns null, the !! below makes construction itself throw. The npparams
     * encryption key is the session userId converted to Long, or 0L without a session.
     */
    override var headers: Map<String, Any?>
        = NXToyCommonPreferenceController.getInstance().let { preferenceController ->
            mutableMapOf(
                "npsn" to (NXToySessionManager.getInstance().validSession?.userId ?: "0"),
                "x-toy-service-id" to NXPApplicationConfigManager.getInstance().serviceId,
                "acceptLanguage" to preferenceController.getLocale(),
                "acceptCountry" to preferenceController.getCountry(),
                "initialCountry" to preferenceController.getInitialCountry(),
                "deviceCountry" to Locale.getDefault().country,
                "uuid" to preferenceController.getUUID(),
                "uuid2" to preferenceController.getUUID2(),
                "charset" to "utf-8",
                "x-game-server-code" to Games.getInstance().gameServerCode.orEmpty(),
                // Device and app parameters as JSON, encrypted and hex-encoded
                "npparams" to NXPByteUtil.bytesToHexString(
                    NXCrypto().encrypt(
                        NXPJsonUtil.toJsonString(
                            mapOf(
                                "sdkVer" to "1.5.84.1",
                                "os" to preferenceController.getOs(),
                                "svcID" to NXPApplicationConfigManager.getInstance().serviceId,
                                "npToken" to (NXToySessionManager.getInstance().validSession?.nptoken ?: ""),
                                "appVersionNumber" to preferenceController.getAppVersionCode(),
                                "appId" to preferenceController.getAppId(),
                                "timeZone" to NXPDateUtil.getCurrentTimeZoneOffset(),
                                "adid" to preferenceController.getAdvertisingId(),
                                "mnc" to preferenceController.mnc,
                                "mcc" to preferenceController.mcc,
                                "model" to preferenceController.deviceModel,
                                "carrierName" to preferenceController.carrierName,
                                "mk" to NXPApplicationConfigManager.getInstance().storeType
                            )
                        )!!.toByteArray(),
                        NXToyCryptoType.COMMON, NXToySessionManager.getInstance().validSession?.userId?.toLong() ?: 0L
                    )
                ).orEmpty(),
                "gaid" to preferenceController.advertisingId.let { advertisingId ->
                    var gaid = ""
                    // An empty advertising id leaves gaid as an empty string instead of hashing
                    // it.
                    if (advertisingId.isNotEmpty()) {
                        try {
                            // Sends an HMAC-SHA256 hex digest of the advertising id rather than
                            // the raw id.
                            gaid = NXCrypto.encodeHmacSha256ToHexString("GAID_HMAC_KEY", advertisingId)
                        } catch (e: Exception) {
                            // Any hashing failure is only logged, so the request is still built,
                            // with an empty gaid.
                            ToyLog.e("Catch exception. message is " + e.message)
                            e.printStackTrace()
                        }
                    }
                    // This value becomes the gaid header value.
                    gaid
                },
                "appset-scope" to NXPDevice.getInstance().appSetIdScope.toString(),
                "appset-id" to NXPDevice.getInstance().appSetId
            )
        }

    /**
     * Empty by default and read-only, so a subclass must override it to add headers.
     */
    override val additionalHeaders: Map<String, Any?> = emptyMap()

    /**
     * Typed Any because it holds the raw userId when a session exists and falls back to 0L
     * otherwise, unlike npparams, which always converts the userId to Long.
     */
    override val cryptoKey: Any = NXToySessionManager.getInstance().validSession?.userId ?: 0L
}
