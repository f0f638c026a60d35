/*
 * Keeps a per-guid cache of consent-popup responses in the preference controller. The stored value
 * is a hex-encoded JSON map from placement code to NXPGetConsentPopupResponse. saveCacheIfNeeded
 * reads that map, replaces this placement's entry and writes the whole map back. getCachedResponse
 * decodes the same map and returns only this placement's entry.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.request

import com.google.gson.reflect.TypeToken
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.util.NXByteUtil
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.interfaces.NXPIOCacheable
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase
import com.callalin.core_ktx.core.networking.rpcs.isSuccess
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model.NXPUserConsentAgreementStatus
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.response.NXPGetConsentPopupResponse
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import java.util.HashMap
import java.util.LinkedHashMap

abstract class NXPUserConsentCacheableRequestBase(
    val guid: String,
    private val placementCode: String
) : NXPUserConsentRequestBase(),
    NXPIOCacheable {
    /**
     * Returns null when guid or placement code is empty, or when the decoded map has no entry for
     * this placement.
     */
    override fun getCachedResponse(): NXPResponse? {
        ToyLog.dd("### getCachedResult()")

        if (guid.isEmpty() || placementCode.isEmpty()) return null

        val resultString = this.preferenceController.getCachedResponse(identifier)
        val cacheMap = makeCacheHashMap(resultString)

        return cacheMap[placementCode]
    }

    /**
     * Removes the whole guid entry, so responses for every placement are dropped, and reports true
     * whether or not anything was stored.
     */
    override fun removeCacheResponse(): Boolean{
        NXToyCommonPreferenceController.getInstance().removeCacheResponse(identifier)
        return true
    }

    override fun saveCacheIfNeeded(nxpResponse: NXPResponse) {
        ToyLog.dd("### saveCacheIfNeeded()")

        val responseJson = NXPJsonUtil.fromJsonString(nxpResponse.toJsonString())

        // Only successful responses are stored, and this cast requires the response to be an
        // NXPResponseBase.
        if (!(nxpResponse as NXPResponseBase).isSuccess()) {
            ToyLog.dd("### Failed response is not cached")
            return
        }

        if (guid.isEmpty() || placementCode.isEmpty()){
            ToyLog.dd("### Invalid cache key information")
            return
        }

        //agreement_status 가 0 이하인 경우는 저장하지 않는다.
        val agreementStatus = responseJson?.get("agreement_status")?.asInt ?: 0
        // When responseJson is null or has no agreement_status, the status defaults to 0 and falls
        // into this skip branch.
        if (agreementStatus <= NXPUserConsentAgreementStatus.None.value){
            ToyLog.dd("### agreement_status type '0' is not cached")
            return
        }

        // The existing map is loaded first so other placements survive. For example, a stored map
        // with keys A and B, saved for placement B, keeps A and replaces B.
        val resultString = this.preferenceController.getCachedResponse(identifier)
        val cacheMap = makeCacheHashMap(resultString)
        val placement = placementCode

        // The response is re-parsed into NXPGetConsentPopupResponse so the map holds one value
        // type. The !! on the next line throws if this yields null.
        val response = NXPJsonUtil.fromObject(nxpResponse.toJsonString(), NXPGetConsentPopupResponse::class.java)
        cacheMap.set(placement, response!!)

        this.preferenceController.setCachedResponse(identifier, cacheMap.toHexByteString())

        ToyLog.dd("### saveCacheIfNeeded is completed")
    }

    /**
     * One preference key per guid; placement codes live inside the stored map, not in this key.
     */
    override val identifier: String = "UserConsent_${guid}"

    /**
     * Decodes hex to UTF-8 JSON and parses it as a placement-keyed map. A null parse result yields
     * a fresh empty LinkedHashMap, so callers can always read from and add to it.
     */
    private fun makeCacheHashMap(cachedValue: String): HashMap<String, NXPGetConsentPopupResponse> {

        return NXPJsonUtil.fromObject(
            NXByteUtil.HexStringToBytes(cachedValue).toString(Charsets.UTF_8),
            object : TypeToken<HashMap<String, NXPGetConsentPopupResponse>>() {}.type
        ) as HashMap<String, NXPGetConsentPopupResponse>?
            ?: return LinkedHashMap<String, NXPGetConsentPopupResponse>()
    }
}
