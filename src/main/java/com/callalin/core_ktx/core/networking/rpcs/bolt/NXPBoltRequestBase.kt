/*
 * Builds the shared parts of Bolt server requests: the base URL from the app config, the body from
 * messageBody(), and headers from the request configuration and the current credential. The
 * npparams header is a JSON map of app and device details. It is encrypted with CipherUtil using
 * cryptoType and cryptoKey (the credential's npsn), then hex-encoded. Assigning npToken swaps the
 * private credential, so headers read afterwards carry the new token.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt

import android.os.Build

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential
import com.callalin.core.util.CipherUtil
import com.callalin.core.util.NXCrypto.NXCrypto
import com.callalin.core_ktx.core.extensions.toHexString
import com.callalin.core_ktx.core.extensions.orEmptyJsonString
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory
import com.callalin.core_ktx.core.networking.NXPRequestConfiguration
import com.callalin.core_ktx.core.networking.interfaces.NXPEncryptable
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.utils.NXPDateUtil
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.games.Games

abstract class NXPBoltRequestBase(
  private var _authRequestCredential: NXPAuthRequestCredential,
  val requestConfiguration: NXPRequestConfiguration,
) : NXPRequest, NXPEncryptable, NXPRequestBodyDelegate {
  // Credential as given at construction; not updated when npToken is set
  val authRequestCredential: NXPAuthRequestCredential = _authRequestCredential

  /**
   * The getter yields an empty string when the credential has no token. The setter keeps the guid
   * and builds a new credential, because headers and getNpParams read _authRequestCredential on
   * each access.
   */
  var npToken: String
    get() = _authRequestCredential.npToken ?: ""
    set(value) {
      _authRequestCredential = NXPAuthRequestCredential(_authRequestCredential.guid, value)
    }

  override val baseUrl: String
    get() = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Bolt)
  override val pathVariable: List<Pair<*, *>>?
    get() = null
  override val requestValues: Map<String, Any?>
    get() = messageBody()
  override val cryptoKey: Long
    get() = _authRequestCredential.npsn

  /**
   * Rebuilt on every read, so the npparams encryption and the gaid hash run again each time and
   * always reflect the current token and configuration.
   */
  override val headers: Map<String, Any?>
    get() {
      val npsn = _authRequestCredential.npsn
      val gid = requestConfiguration.gid
      val acceptLanguage = requestConfiguration.acceptLanguage
      val acceptCountry = requestConfiguration.acceptCountry
      val initialCountry = requestConfiguration.initialCountry
      val deviceCountry = requestConfiguration.deviceCountry
      val uuid = requestConfiguration.uuid
      val uuid2 = requestConfiguration.uuid2
      val gameServerCode = Games.getInstance().gameServerCode.orEmpty()
      val npParams = getNpParams()
      val adid = requestConfiguration.adid
      // An empty adid gives an empty gaid. Otherwise gaid is a hex HMAC-SHA256 digest computed
      // from the fixed string and adid. Any exception is logged and turned into an empty string,
      // so building the headers does not throw here.
      val gaid = if (adid.isEmpty()) {
        ""
      } else {
        kotlin.runCatching {
          NXCrypto.encodeHmacSha256ToHexString("NexonUser", adid)
        }.onFailure {
          ToyLog.e(DefaultCategory.COMMON, "Catch exception. message is ${it.message}")
        }.getOrDefault("")
      }
      val appSetScope = requestConfiguration.appSetScope.toString()
      val appSetId = requestConfiguration.appSetID
      val osVersion = "Android ${Build.VERSION.RELEASE}"

      return mutableMapOf(
        "npsn" to npsn,
        "x-toy-service-id" to gid,
        "acceptLanguage" to acceptLanguage,
        "acceptCountry" to acceptCountry,
        "initialCountry" to initialCountry,
        "deviceCountry" to deviceCountry,
        "uuid" to uuid,
        "uuid2" to uuid2,
        "charset" to "utf-8",
        "x-game-server-code" to gameServerCode,
        "npparams" to npParams,
        "gaid" to gaid,
        "appset-scope" to appSetScope,
        "appset-id" to appSetId,
        "osVersion" to osVersion,
      )
    }
  override val additionalHeaders: Map<String, Any>
    get() = mapOf()

  /**
   * The same map also carries adid and npToken, which are sent only inside this encrypted value.
   */
  private fun getNpParams(): String {
    val mapNpParams = mapOf(
      "sdkVer" to "1.6.27",
      "os" to "A",
      "svcID" to requestConfiguration.gid,
      "npToken" to npToken,
      "appVersionNumber" to requestConfiguration.appVersionCode,
      "appId" to requestConfiguration.applicationID,
      "timeZone" to NXPDateUtil.getCurrentTimeZoneOffset(),
      "adid" to requestConfiguration.adid,
      "mnc" to requestConfiguration.mnc,
      "mcc" to requestConfiguration.mcc,
      "model" to requestConfiguration.deviceModel,
      "carrierName" to requestConfiguration.carrierName,
      "mk" to NXPApplicationConfigManager.getInstance().storeType,
    )
    // If serialization yields null, orEmptyJsonString substitutes a fallback JSON string, so
    // encryption always gets input.
    val json = NXPJsonUtil.toJsonString(mapNpParams).orEmptyJsonString()
    val encryptedData = CipherUtil.encrypt(json.toByteArray(Charsets.UTF_8), cryptoType, cryptoKey)
    // A null result from CipherUtil.encrypt leaves npparams as an empty string rather than failing
    // the request.
    return encryptedData?.toHexString().orEmpty()
  }
}
