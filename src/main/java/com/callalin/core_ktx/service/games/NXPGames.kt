package com.callalin.core_ktx.service.games

import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiErrorCode
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiRequestManager
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The signed-in user's cloud saves on the sdk-api server. Each call answers on a background
 * thread: on success with the save's owner (guid), key (as id and as name), modification time
 * (and data, for a read) and a null error; on failure with nulls, the save name as id and the
 * error.
 */
@ExcludeFromDocs
object NXPGames {

    fun getCloudSave(saveName: String, callback: (String?, String?, String?, String?, String?, NXPError?) -> Unit) {
        send(NXPGetCloudSaveRequest(saveName), NXPCloudSaveResponse::class.java) { save, error ->
            if (save != null) {
                callback(save.guid, save.fileKey, save.fileKey, save.modifiedAt, save.data, null)
            } else {
                callback(null, saveName, null, null, null, error)
            }
        }
    }

    fun getCloudSaveList(callback: (List<NXPCloudSaveResponse>?, NXPError?) -> Unit) {
        send(NXPGetCloudSaveListRequest(), NXPCloudSaveListResponse::class.java) { list, error ->
            if (list != null) callback(list.metaList.orEmpty(), null) else callback(null, error)
        }
    }

    fun putCloudSave(saveName: String, contents: String, callback: (String?, String?, String?, String?, NXPError?) -> Unit) {
        send(NXPPutCloudSaveRequest(saveName, contents), NXPCloudSaveResponse::class.java) { save, error ->
            if (save != null) {
                callback(save.guid, save.fileKey, save.fileKey, save.modifiedAt, null)
            } else {
                callback(null, saveName, null, null, error)
            }
        }
    }

    fun deleteCloudSave(saveName: String, callback: (String?, String?, String?, String?, NXPError?) -> Unit) {
        send(NXPDeleteCloudSaveRequest(saveName), NXPCloudSaveResponse::class.java) { save, error ->
            if (save != null) {
                callback(save.guid, save.fileKey, save.fileKey, save.modifiedAt, null)
            } else {
                callback(null, saveName, null, null, error)
            }
        }
    }

    private fun <T : NXPResponse> send(request: NXPRequest, responseType: Class<T>, answer: (T?, NXPError?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            NXPSdkApiRequestManager().execute(request, responseType)
                .onSuccess { answer(it, null) }
                .onFailure { answer(null, it as? NXPError ?: NXPError(NXPSdkApiErrorCode.UnknownError.code, it.toString(), "")) }
        }
    }
}
