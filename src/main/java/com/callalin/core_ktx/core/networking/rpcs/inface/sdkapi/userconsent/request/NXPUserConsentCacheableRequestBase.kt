/*
 * Caches consent popup responses per guest in the shared preference store, as one JSON map from
 * placement code to response, stored hex-encoded. getCachedResponse reads that map and returns the
 * entry for this placement. saveCacheIfNeeded merges the current response into the same map and
 * writes the whole map back. Both do nothing when guid or placementCode is empty.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.request

import com.google.gson.reflect.TypeToken
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.util.NXByteUtil
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.interfaces.NXPIOCacheable
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.model.NXPUserConsentAgreementStatus
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.response.NXPGetConsentPopupResponse
import com.callalin.core_ktx.core.utils.NXPJsonUtil

/**
 * [동의 팝업 관련 요청 기본 클래스]
 *
 * @property guid - Guest User ID
 * @property placementCode - placement Code
 */
abstract class NXPUserConsentCacheableRequestBase(
    val guid: String,
    private val placementCode: String
) : NXPUserConsentRequestBase() , NXPIOCacheable {
    /**
     * One cache entry per guest, shared by all of that guest's placements.
     */
    override val identifier: String = "UserConsent_$guid"

    override fun removeCacheResponse(): Boolean {
        NXToyCommonPreferenceController.getInstance().removeCacheResponse(identifier)
        return true
    }

    // 캐시 데이터 생성(합성)
    private fun makeCacheHashMap(cachedValue: String) : HashMap<String, NXPGetConsentPopupResponse> {
        val hashMapType = object : TypeToken<HashMap<String, NXPGetConsentPopupResponse>>() {}.type
        return hashMapType.let {
            // The stored text is hex: it is turned into bytes, then into a string, then parsed as
            // JSON. A null parse result falls back to an empty map.
            NXPJsonUtil.fromObject(String(NXByteUtil.HexStringToBytes(cachedValue)), it)
        } ?: LinkedHashMap()
    }

    override fun getCachedResponse(): NXPResponse? {
        ToyLog.dd("### getCachedResult()")

        if(guid.isEmpty() || placementCode.isEmpty()){
            return null
        }

        val cache = preferenceController.getCachedResponse(identifier)
        val map = makeCacheHashMap(cache)
        // Yields null when this placement has no entry yet.
        return map[placementCode]
    }

    override fun saveCacheIfNeeded(nxpResponse: NXPResponse) {
        ToyLog.dd("### saveCacheIfNeeded()")
        val jsonObject = NXPJsonUtil.fromJsonString(nxpResponse.toJsonString())

        if (guid.isEmpty() || placementCode.isEmpty()) {
            ToyLog.dd("### Invalid cache key information")
            return
        }

        val agreementStatus = jsonObject?.get("agreement_status")
        // A missing status counts as 0.
        val agreementType = agreementStatus?.asInt ?: 0
        // Statuses at or below None are not cached, so a status of 0 leaves any earlier entry for
        // this placement untouched.
        if(agreementType <= NXPUserConsentAgreementStatus.None.value){
            ToyLog.dd("### agreement_status type '0' is not cached")
            return
        }

        val cachedValue = preferenceController.getCachedResponse(identifier)
        // 기존 캐시 데이터 획득
        val cacheHashMap = makeCacheHashMap(cachedValue)
        // 현재 placementCode 를 키로 한 경우 현재 응답 데이터를 저장함(이미 존재하면 덮어씀)
        cacheHashMap[placementCode] = NXPJsonUtil.fromObject(nxpResponse.toJsonString(), NXPGetConsentPopupResponse::class.java)!!
        // The whole map is written back, which keeps other placements' entries.
        preferenceController.setCachedResponse(identifier, cacheHashMap.toHexByteString())
        ToyLog.dd("### saveCacheIfNeeded is completed")
    }
}
