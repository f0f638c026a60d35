package com.zenvitec.buzzad.benefit

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.auth.SessionReadyCallback
import com.zenvitec.buzzad.benefit.core.models.UserProfileInternal
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitModule_ProvideBaseComponentFactory
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitProvider
import com.zenvitec.buzzad.benefit.pop.di.DefaultPopComponentProvider
import com.zenvitec.dagger.base.Injection
import com.zenvitec.entrypoint.BuzzEntryPoint
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService
import com.zenvitec.buzzad.benefit.remoteconfig.RemoteConfigInitJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.zenvitec.buzzbenefit.BuzzBenefitConfig
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The SDK's entry for ZenvitecSdk: builds the core once, on the base address of
 * ServerUrlSettings (ServerDomain.BASE, read at init), and keeps the user's profile and session.
 */
object BuzzBenefitInternal {
    @Volatile
    private var core: BuzzAdBenefitCore? = null

    /** Throws before init, like the SDK's other entry points. */
    @JvmStatic
    fun getCore(): BuzzAdBenefitCore =
        core ?: throw IllegalStateException("BuzzBenefit is not initialized")

    @JvmStatic
    fun isInitialized(): Boolean = core != null

    /**
     * Later calls keep the core of the first. onCompleted runs on the main thread once the core
     * stands and, on the first call, once RemoteConfigInitJob has read the remote configs.
     */
    @JvmStatic
    fun init(
        application: Application,
        config: BuzzBenefitConfig,
        onCompleted: () -> Unit,
    ) {
        var started = false
        synchronized(this) {
            if (core == null) {
                started = true
                val newCore = BuzzAdBenefitCore(application, config.appId, createRetrofit())
                core = newCore
                BenefitBI.init(application, config.appId, newCore.retrofit)
                BuzzAdBenefitBase.init(
                    BuzzAdBenefitModule_ProvideBaseComponentFactory.provideBaseComponent(
                        application, config.appId, config, newCore.retrofit,
                    ),
                )
                // The SDK's component, where native ad views and the overlay service find theirs
                // (through its provider), and which gives the entry points (the native overlay's
                // config among them) theirs.
                val provider = BuzzAdBenefitProvider()
                val component = provider.createBuzzAdBenefitComponent(application, config)
                Injection.providerMap["BuzzAdBenefit"] = provider
                Injection.providerMap["BuzzAdBenefit-pop"] = DefaultPopComponentProvider(newCore)
                BuzzEntryPoint.init(application, component)
            }
        }
        if (!started) {
            Handler(Looper.getMainLooper()).post { onCompleted() }
            return
        }
        // The first init completes once the remote configs are read and the banner is set up
        // (each step may fail on its own; completion still comes, on the main thread).
        val service = BuzzAdBenefitRemoteConfigService(BuzzAdBenefitBase.getInstance().remoteConfigs)
        CoroutineScope(Dispatchers.IO).launch {
            RemoteConfigInitJob(service, application, Runnable { onCompleted() }).initialize()
        }
    }

    /** The stored profile, or null before init. */
    @JvmStatic
    fun getUserProfile(): UserProfileInternal? = core?.userProfile

    /**
     * A profile with a user id makes a session; a null or empty user id logs out. The callback
     * hears the outcome once.
     */
    @JvmStatic
    fun updateUserProfileAndSession(
        userProfile: UserProfileInternal,
        callback: SessionReadyCallback?,
    ) {
        getCore().authManager.updateUserProfileAndSession(userProfile, callback)
    }

    private fun createRetrofit(): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(ServerUrlSettings.get(ServerDomain.BASE).url + "/")
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
    }
}
