package com.zenvitec.entrypoint.domain.usecase

import com.zenvitec.buzzbenefit.BuzzAdError
import com.zenvitec.buzzlib.dagger.base.qualifier.AppId
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.entrypoint.data.remote.api.EntryPointApi
import com.zenvitec.entrypoint.data.remote.dto.EntryPointDto
import com.zenvitec.entrypoint.domain.model.EntryCategory
import com.zenvitec.entrypoint.domain.model.EntryPointContainer
import com.zenvitec.entrypoint.domain.model.EntryPointGroup
import com.zenvitec.entrypoint.domain.model.EntryPointItem
import com.zenvitec.entrypoint.domain.model.EntryType
import com.zenvitec.entrypoint.domain.model.ExtraData
import com.zenvitec.entrypoint.domain.model.Landing
import com.zenvitec.entrypoint.domain.model.LandingType
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the app's entry points from the server and groups them by kind. A failed answer or one
 * without entry points reports an error; the callbacks run on the caller's dispatcher.
 */
class GetEntryPointsUseCase @Inject constructor(
    private val entryPointApi: EntryPointApi,
    @AppId private val appId: String,
) {
    internal suspend fun insertEntryPoints(
        onSuccess: (EntryPointContainer) -> Unit,
        onError: (BuzzAdError) -> Unit,
    ) {
        val result: Any = try {
            withContext(Dispatchers.IO) {
                val response = entryPointApi.getEntryPoints(appId)
                when {
                    response.code() in 400..499 -> BuzzAdError(BuzzAdError.Type.CLIENT_ERROR)
                    !response.isSuccessful -> BuzzAdError(BuzzAdError.Type.SERVER_ERROR)
                    else -> response.body()?.entryPoints?.let { toContainer(it) }
                        ?: BuzzAdError(BuzzAdError.Type.EMPTY_RESPONSE)
                }
            }
        } catch (e: Exception) {
            BuzzLog.e(TAG, "getEntryPoints error=$e")
            BuzzAdError(e)
        }
        when (result) {
            is EntryPointContainer -> onSuccess(result)
            else -> onError(result as BuzzAdError)
        }
    }

    private fun toContainer(dtos: List<EntryPointDto>): EntryPointContainer {
        val items = dtos.map { toItem(it) }
        fun group(type: EntryType) = items.filter { it.type == type }.takeIf { it.isNotEmpty() }?.let { EntryPointGroup(it) }
        return EntryPointContainer(
            fab = group(EntryType.FAB),
            banner = group(EntryType.BANNER),
            popup = group(EntryType.POPUP),
            bottomSheet = group(EntryType.BOTTOM_SHEET),
            custom = group(EntryType.CUSTOM),
            nativeOverlay = group(EntryType.NATIVE_OVERLAY),
        )
    }

    private fun toItem(dto: EntryPointDto): EntryPointItem = EntryPointItem(
        id = dto.id,
        appId = dto.appId,
        title = dto.title.orEmpty(),
        imageUrl = dto.imageUrl.orEmpty(),
        category = enumOr(dto.category, EntryCategory.UNKNOWN),
        type = enumOr(dto.type, EntryType.UNKNOWN),
        landing = Landing(dto.landing?.url.orEmpty(), enumOr(dto.landing?.type, LandingType.UNKNOWN)),
        startTime = Date(dto.startAt * 1000),
        endTime = Date(dto.endAt * 1000),
        statusType = dto.statusType,
        displayOrder = dto.displayOrder,
        extraData = dto.extraData?.let { ExtraData(it) },
    )

    private inline fun <reified T : Enum<T>> enumOr(name: String?, default: T): T =
        enumValues<T>().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: default

    companion object {
        private const val TAG = "GetEntryPointsUseCase"
    }
}
