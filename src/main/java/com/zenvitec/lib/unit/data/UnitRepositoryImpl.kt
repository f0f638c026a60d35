package com.zenvitec.lib.unit.data

import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi
import com.zenvitec.lib.unit.data.mapper.ErrorTypeMapper
import com.zenvitec.lib.unit.data.mapper.UnitMapper
import com.zenvitec.lib.unit.domain.model.Unit
import com.zenvitec.lib.unit.domain.repository.UnitRepository
import kotlinx.coroutines.CancellationException
import kotlin.reflect.KClass

/**
 * The server is asked on every fetch and its unit kept; when the server can't give one, the
 * unit kept from an earlier fetch serves, and only without one does the fetch fail.
 */
class UnitRepositoryImpl(
    private val unitServiceApi: UnitServiceApi,
    private val unitLocalDataSource: UnitLocalDataSource,
    private val unitMapper: UnitMapper,
    private val errorTypeMapper: ErrorTypeMapper,
) : UnitRepository {
    override suspend fun <T : Any> fetchUnit(unitId: String, settingsType: KClass<T>): Unit<T> =
        try {
            unitMapper.transform(unitServiceApi.getUnit(unitId), settingsType)
                .also { unitLocalDataSource.save(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            getUnit(unitId, settingsType) ?: throw errorTypeMapper.transform(e)
        }

    override fun <T : Any> getUnit(unitId: String, settingsType: KClass<T>): Unit<T>? {
        val unit = unitLocalDataSource.get(unitId) ?: return null
        if (!settingsType.isInstance(unit.settings)) return null
        @Suppress("UNCHECKED_CAST")
        return unit as Unit<T>
    }
}
