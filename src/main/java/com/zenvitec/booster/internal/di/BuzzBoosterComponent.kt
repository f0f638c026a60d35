package com.zenvitec.booster.internal.di

import android.content.Context
import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBuzzBoosterConfig
import com.zenvitec.booster.internal.feature.list.domain.FetchListEntryPoints_Factory
import com.zenvitec.booster.internal.feature.list.domain.ListEntryPointRepository
import com.zenvitec.booster.internal.feature.list.infrastructure.ListEntryPointRepositoryImpl_Factory
import com.zenvitec.booster.internal.feature.list.presentation.ListEntryPointViewModelFactory
import com.zenvitec.booster.internal.feature.list.presentation.ListEntryPointViewModelFactory_Factory
import com.zenvitec.booster.internal.feature.notification.domain.DeleteFCMToken_Factory
import com.zenvitec.booster.internal.feature.notification.domain.SendFCMToken_Factory
import com.zenvitec.booster.internal.feature.notification.infrastructure.FCMServiceImpl_Factory
import com.zenvitec.booster.internal.feature.notification.infrastructure.NotificationSmallIconFactory_Factory
import com.zenvitec.booster.internal.feature.notification.presentation.NotificationEntryActivity
import com.zenvitec.booster.internal.feature.notification.presentation.NotificationEntryActivity_MembersInjector
import com.zenvitec.booster.internal.feature.notification.presentation.NotificationRenderer_Factory
import com.zenvitec.booster.internal.feature.reward.presentation.FCMNotificationHandler
import com.zenvitec.booster.internal.feature.reward.presentation.FCMNotificationHandler_Factory
import com.zenvitec.booster.internal.feature.user.domain.LocalUserDataSource
import com.zenvitec.booster.internal.feature.user.domain.LocalUserDataSource_Factory
import com.zenvitec.booster.internal.library.android.ActivityNavigator_Factory
import com.zenvitec.booster.internal.library.network.authorization.AuthorizationTokenManager_Factory
import com.zenvitec.booster.internal.library.network.di.NetworkModule_Companion_ProvideHeaderBuilderFactory
import com.zenvitec.booster.internal.library.network.di.`NetworkModule_Companion_ProvidesBuzzBoosterApi$buzz_booster_releaseFactory`
import com.zenvitec.booster.internal.library.network.di.NetworkModule_Companion_ProvidesGsonFactory
import com.zenvitec.booster.internal.library.network.di.NetworkModule_Companion_ProvidesHeaderInterceptorFactory
import com.zenvitec.booster.internal.library.network.di.NetworkModule_Companion_ProvidesOkHttpClientFactory
import com.zenvitec.booster.internal.library.network.di.NetworkModule_Companion_ProvidesRetrofitFactory
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import dagger.internal.InstanceFactory
import com.zenvitec.booster.internal.feature.notification.domain.FCMService
import com.zenvitec.booster.internal.feature.notification.domain.MessageRenderer
import javax.inject.Provider

/**
 * The booster's object graph (its generated component is not in the tree): the first commit's
 * factories, connected here. Network pieces and the user store are one per component.
 */
class BuzzBoosterComponent(context: Context, appKey: String) {
    private val contextProvider: Provider<Context> = InstanceFactory.create(context)
    private val appKeyProvider: Provider<String> = InstanceFactory.create(appKey)

    private val retrofitProvider = single(
        NetworkModule_Companion_ProvidesRetrofitFactory.create(
            NetworkModule_Companion_ProvidesGsonFactory.create(),
            NetworkModule_Companion_ProvidesOkHttpClientFactory.create(
                NetworkModule_Companion_ProvidesHeaderInterceptorFactory.create(
                    contextProvider,
                    NetworkModule_Companion_ProvideHeaderBuilderFactory.create(
                        appKeyProvider,
                        AuthorizationTokenManager_Factory.create(contextProvider, appKeyProvider),
                    ),
                ),
            ),
            Provider { ServerUrlSettings.get(ServerDomain.BOOSTER_API).url + "/" },
        ),
    )
    private val buzzBoosterApiProvider =
        single(`NetworkModule_Companion_ProvidesBuzzBoosterApi$buzz_booster_releaseFactory`.create(retrofitProvider))
    private val fcmServiceImplFactory = FCMServiceImpl_Factory.create(
        buzzBoosterApiProvider,
        appKeyProvider,
    )
    private val fcmServiceProvider = Provider<FCMService> { fcmServiceImplFactory.get() }
    private val localUserDataSourceProvider = single(
        LocalUserDataSource_Factory.create(
            Provider { context.getSharedPreferences("com.zenvitec.booster.user.$appKey", Context.MODE_PRIVATE) },
        ),
    )
    private val rendererFactory =
        NotificationRenderer_Factory.create(contextProvider, NotificationSmallIconFactory_Factory.create(contextProvider))
    private val fcmNotificationHandlerProvider = FCMNotificationHandler_Factory.create(
        Provider<MessageRenderer> { rendererFactory.get() },
        SendFCMToken_Factory.create(fcmServiceProvider),
        DeleteFCMToken_Factory.create(fcmServiceProvider),
        ActivityNavigator_Factory.create(contextProvider),
    )

    private val fetchBuzzBoosterConfigProvider =
        Provider { FetchBuzzBoosterConfig(buzzBoosterApiProvider.get(), appKey) }
    private val listEntryPointRepositoryFactory =
        ListEntryPointRepositoryImpl_Factory.create(buzzBoosterApiProvider, appKeyProvider, fetchBuzzBoosterConfigProvider)
    private val fetchListEntryPointsProvider = FetchListEntryPoints_Factory.create(
        Provider<ListEntryPointRepository> { listEntryPointRepositoryFactory.get() },
    )

    /** One instance per component, made on first use. */
    private fun <T> single(factory: Provider<T>): Provider<T> {
        val instance by lazy { factory.get() }
        return Provider { instance }
    }

    val localUserDataSource: LocalUserDataSource get() = localUserDataSourceProvider.get()

    internal val fcmNotificationHandler: FCMNotificationHandler get() = fcmNotificationHandlerProvider.get()

    /** The view model factory of the campaign list of [userId]. */
    internal fun listEntryPointViewModelFactory(userId: String): ListEntryPointViewModelFactory =
        ListEntryPointViewModelFactory_Factory.create(fetchListEntryPointsProvider, InstanceFactory.create(userId)).get()

    fun inject(activity: NotificationEntryActivity) {
        NotificationEntryActivity_MembersInjector.injectLocalUserDataSource(activity, localUserDataSource)
    }
}
