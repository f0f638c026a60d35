package com.callalin.core_ktx.obd

import android.util.Patterns

import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.obd.NXPObdRequestManager
import com.callalin.core_ktx.core.networking.rpcs.obd.request.NXPFileDownloadRequest
import com.callalin.core_ktx.core.networking.rpcs.obd.request.NXPGetGameInformationRequest
import com.callalin.core_ktx.core.networking.rpcs.obd.response.NXPGetGameInformationResponse
import com.callalin.core_ktx.core.utils.ExcludeFromDocs

@ExcludeFromDocs
class NXPObd {
    enum class Market(val id: Int) {
        /**
         * The id, not the ordinal, is what gets sent, and 1 is not assigned.
         */
        GOOGLE(0), ONE(2), SAMSUNG(3);
        companion object {
            /**
             * The match is exact and case-sensitive on the enum name. A null or unknown store type
             * falls back to GOOGLE.
             */
            fun valueOrDefault(marketName: String?): Market {
                return entries.firstOrNull { it.name == marketName } ?: GOOGLE
            }
        }
    }

    suspend fun getGameInformation(applicationId: String, environment: String, webToken: String): Result<NXPGetGameInformationResponse> {
        // The store type is read from config on every call.
        val marketId: Int = Market.valueOrDefault(NXPApplicationConfigManager.getInstance().storeType).id
        return NXPObdRequestManager().execute(
            NXPGetGameInformationRequest(
                applicationId,
                marketId,
                environment,
                webToken
            ),
            NXPGetGameInformationResponse::class.java
        )
    }

    /**
     * Url을 통해 파일을 다운로드하는 Obd의 메소드.
     *
     * @param url 파일을 다운받기 위한 대상의 Url 주소.
     * @param downloaded 현재까지 다운로드 된 파일의 크기.
     */
    suspend fun download(url: String, downloaded: Long, listener: (ByteArray, Int) -> Boolean): Result<Long> {
        //Url check validation.
        if(!Patterns.WEB_URL.matcher(url).matches())
            // A URL that fails the WEB_URL pattern returns CODE_OBD_FILE_URL_FAILED at once, and
            // no request is made.
            return Result.failure(NXPError(
                NXToyErrorCode.CODE_OBD_FILE_URL_FAILED.code,
                "Please check the download url."
            ))

        // The already-downloaded size is handed to the request unchanged. Each chunk goes to
        // listener, which returns false to stop; the result is the number of bytes taken.
        return NXPObdRequestManager().downloadExecute(NXPFileDownloadRequest(url, downloaded), listener)
    }

    suspend fun plexLoggingRequest(url: String = "", logData: String): Result<Boolean> = NXPObdRequestManager().plexLoggingExecute(url, logData)
}
