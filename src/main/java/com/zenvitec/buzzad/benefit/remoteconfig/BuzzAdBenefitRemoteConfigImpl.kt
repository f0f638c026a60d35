/*
 * Serves remote configs through one RemoteConfigs built from the context, app id and Retrofit. It
 * is created on the first getRemoteConfigs call and reused after that.
 */
package com.zenvitec.buzzad.benefit.remoteconfig

import android.content.Context
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitRemoteConfig
import com.zenvitec.buzzlib.dagger.base.qualifier.AppId
import com.zenvitec.config.RemoteConfigs
import retrofit2.Retrofit

class BuzzAdBenefitRemoteConfigImpl(
    private val context: Context,
    @AppId private val appId: String,
    private val retrofit: Retrofit,
) : BuzzAdBenefitRemoteConfig {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
     * instance.
     */
    private val remoteConfigsLazy = lazy {
        buildRemoteConfigs()
    }

    override fun getRemoteConfigs(): RemoteConfigs {
        return remoteConfigsLazy.value
    }

    private fun buildRemoteConfigs(): RemoteConfigs {
        // RemoteConfigs keeps its own service over the configs API and the stored values.
        return RemoteConfigs(context, appId, retrofit)
    }
}
