package com.zenvitec.lib.config

import android.content.Context
import com.zenvitec.lib.config.domain.ConfigModule
import com.zenvitec.lib.config.domain.ConfigUseCase
import com.zenvitec.lib.config.domain.DaggerConfigComponent
import io.reactivex.Completable

/**
 * The older modules' remote config of one unit: [update] fetches it when due, the getters read
 * the stored values (defaults until then).
 */
class RemoteConfig(context: Context, private val configParams: ConfigParams) {
    @JvmField
    internal var useCase: ConfigUseCase? = null

    init {
        DaggerConfigComponent.builder().configModule(ConfigModule(context, configParams)).build().inject(this)
    }

    private val requireUseCase: ConfigUseCase get() = useCase!!

    fun update(): Completable = requireUseCase.update(configParams)

    fun getString(key: String, defaultValue: String): String = requireUseCase.getString(configParams.unitId, key, defaultValue)

    fun getLong(key: String, defaultValue: Long): Long = requireUseCase.getLong(configParams.unitId, key, defaultValue)

    fun getDouble(key: String, defaultValue: Double): Double = requireUseCase.getDouble(configParams.unitId, key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = requireUseCase.getBoolean(configParams.unitId, key, defaultValue)
}
