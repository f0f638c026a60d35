package com.zenvitec.booster.internal.di

import android.content.Context
import com.zenvitec.booster.internal.feature.bievent.domain.SendBIEvent
import com.zenvitec.booster.internal.feature.campaign.domain.repository.CampaignRepository
import com.zenvitec.booster.internal.feature.campaign.domain.service.CampaignActionService
import com.zenvitec.booster.internal.feature.campaign.domain.service.ReferralService
import com.zenvitec.booster.internal.feature.campaign.domain.usecase.AuthorizeReferral
import com.zenvitec.booster.internal.feature.campaign.domain.usecase.AuthorizeReferral_Factory
import com.zenvitec.booster.internal.feature.campaign.domain.usecase.FetchCampaignPageState_Factory
import com.zenvitec.booster.internal.feature.campaign.domain.usecase.FetchCampaign_Factory
import com.zenvitec.booster.internal.feature.campaign.domain.usecase.UpdateCampaignPageState_Factory
import com.zenvitec.booster.internal.feature.campaign.domain.usecase.VerifyReferral
import com.zenvitec.booster.internal.feature.campaign.domain.usecase.VerifyReferral_Factory
import com.zenvitec.booster.internal.feature.campaign.infrastructure.datasource.LocalCampaignDataSource_Factory
import com.zenvitec.booster.internal.feature.campaign.infrastructure.datasource.RemoteCampaignDataSource_Factory
import com.zenvitec.booster.internal.feature.campaign.infrastructure.repository.CampaignRepositoryImpl_Factory
import com.zenvitec.booster.internal.feature.campaign.infrastructure.service.CampaignActionServiceImpl_Factory
import com.zenvitec.booster.internal.feature.campaign.infrastructure.service.ReferralServiceImpl_Factory
import com.zenvitec.booster.internal.feature.campaign.presentation.details.AttendanceCampaignView
import com.zenvitec.booster.internal.feature.campaign.presentation.details.AttendanceCampaignView_MembersInjector
import com.zenvitec.booster.internal.feature.campaign.presentation.details.AttendanceV2CampaignView
import com.zenvitec.booster.internal.feature.campaign.presentation.details.AttendanceV2CampaignView_MembersInjector
import com.zenvitec.booster.internal.feature.campaign.presentation.details.CalendarCell
import com.zenvitec.booster.internal.feature.campaign.presentation.details.CalendarCell_MembersInjector
import com.zenvitec.booster.internal.feature.campaign.presentation.details.CampaignActivity
import com.zenvitec.booster.internal.feature.campaign.presentation.details.CampaignActivity_MembersInjector
import com.zenvitec.booster.internal.feature.campaign.presentation.details.CampaignDetailView
import com.zenvitec.booster.internal.feature.campaign.presentation.details.CampaignResultView
import com.zenvitec.booster.internal.feature.campaign.presentation.details.CampaignResultView_MembersInjector
import com.zenvitec.booster.internal.feature.campaign.presentation.details.CampaignViewModelFactory
import com.zenvitec.booster.internal.feature.campaign.presentation.details.CampaignViewModelFactory_Factory
import com.zenvitec.booster.internal.feature.campaign.presentation.details.OptInMarketingCampaignView
import com.zenvitec.booster.internal.feature.campaign.presentation.details.OptInMarketingCampaignView_MembersInjector
import com.zenvitec.booster.internal.feature.campaign.presentation.details.StampCampaignView
import com.zenvitec.booster.internal.feature.campaign.presentation.details.StampCampaignView_MembersInjector
import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBrandColorTheme
import com.zenvitec.booster.internal.feature.externalpoint.domain.FetchExternalPointPlugin
import com.zenvitec.booster.internal.feature.externalpoint.domain.FetchExternalPointPlugin_Factory
import com.zenvitec.booster.internal.feature.externalpoint.presentation.ExternalPointExchangeActivity
import com.zenvitec.booster.internal.feature.externalpoint.presentation.ExternalPointExchangeActivity_MembersInjector
import com.zenvitec.booster.internal.feature.gifticon.GifticonModule_Companion_ProvidesGifticonMapperFactory
import com.zenvitec.booster.internal.feature.gifticon.domain.FetchGifticons_Factory
import com.zenvitec.booster.internal.feature.gifticon.domain.GifticonService
import com.zenvitec.booster.internal.feature.gifticon.domain.PublishGifticon_Factory
import com.zenvitec.booster.internal.feature.gifticon.infrastructure.GifticonServiceImpl_Factory
import com.zenvitec.booster.internal.feature.gifticon.presentation.GifticonActivity
import com.zenvitec.booster.internal.feature.gifticon.presentation.GifticonActivity_MembersInjector
import com.zenvitec.booster.internal.feature.gifticon.presentation.GifticonListFragment
import com.zenvitec.booster.internal.feature.gifticon.presentation.GifticonListFragment_MembersInjector
import com.zenvitec.booster.internal.feature.gifticon.presentation.GifticonViewModelFactory
import com.zenvitec.booster.internal.feature.gifticon.presentation.GifticonViewModelFactory_Factory
import com.zenvitec.booster.internal.feature.inappmessage.domain.FetchInAppMessages_Factory
import com.zenvitec.booster.internal.feature.inappmessage.domain.InAppMessageRepository
import com.zenvitec.booster.internal.feature.inappmessage.domain.SkipInAppMessageService_Factory
import com.zenvitec.booster.internal.feature.inappmessage.infrastructure.InAppMessageRepositoryImpl_Factory
import com.zenvitec.booster.internal.feature.inappmessage.infrastructure.RemoteInAppMessageDataSource_Factory
import com.zenvitec.booster.internal.feature.inappmessage.presentation.InAppMessageActivity
import com.zenvitec.booster.internal.feature.inappmessage.presentation.InAppMessageActivity_MembersInjector
import com.zenvitec.booster.internal.feature.inappmessage.presentation.InAppMessageNavigator
import com.zenvitec.booster.internal.feature.inappmessage.presentation.InAppMessageNavigator_Factory
import com.zenvitec.booster.internal.feature.list.presentation.ListEntryPointFragment
import com.zenvitec.booster.internal.feature.list.presentation.ListEntryPointFragment_MembersInjector
import com.zenvitec.booster.internal.feature.page.presentation.PageNavigator
import com.zenvitec.booster.internal.feature.page.presentation.PageNavigator_Factory
import com.zenvitec.booster.internal.feature.point.domain.FetchPointRedemptionHistories_Factory
import com.zenvitec.booster.internal.feature.point.domain.FetchPointUnit_Factory
import com.zenvitec.booster.internal.feature.point.domain.FetchPoint_Factory
import com.zenvitec.booster.internal.feature.point.domain.PointRepository
import com.zenvitec.booster.internal.feature.point.infrastructure.PointRepositoryImpl_Factory
import com.zenvitec.booster.internal.feature.point.infrastructure.RemotePointDataSource_Factory
import com.zenvitec.booster.internal.feature.point.presentation.PointFragment
import com.zenvitec.booster.internal.feature.point.presentation.PointFragment_MembersInjector
import com.zenvitec.booster.internal.feature.point.presentation.PointRedemptionHistoryFragment
import com.zenvitec.booster.internal.feature.point.presentation.PointRedemptionHistoryFragment_MembersInjector
import com.zenvitec.booster.internal.feature.point.presentation.PointRedemptionHistoryViewModelFactory_Factory
import com.zenvitec.booster.internal.feature.point.presentation.PointViewModelFactory_Factory
import com.zenvitec.booster.internal.feature.reward.domain.service.MyRewardsService
import com.zenvitec.booster.internal.feature.reward.domain.usecase.FetchMyRewards_Factory
import com.zenvitec.booster.internal.feature.reward.infrastructure.service.MyRewardsServiceImpl_Factory
import com.zenvitec.booster.internal.feature.reward.presentation.MyRewardsFragment
import com.zenvitec.booster.internal.feature.reward.presentation.MyRewardsFragment_MembersInjector
import com.zenvitec.booster.internal.feature.reward.presentation.MyRewardsViewModelFactory_Factory
import com.zenvitec.booster.internal.feature.userevent.UserEventTracker
import com.zenvitec.booster.internal.feature.userevent.UserEventTracker_MembersInjector
import com.zenvitec.booster.internal.library.imageloader.ImageLoader
import com.zenvitec.booster.internal.library.imageloader.ImageLoaderModule_Companion_ProvidesImageLoaderFactory
import com.zenvitec.booster.internal.library.sentrylight.SentryLight
import com.zenvitec.booster.internal.library.sentrylight.SentryLight_MembersInjector
import com.zenvitec.booster.internal.library.sentrylight.network.SentryAPI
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
 * The booster's object graph (its generated component is not in the tree): the tree's generated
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

    // The rest of the booster: its campaigns, gifticons, in-app messages, points and rewards.
    private val gsonProvider = single(NetworkModule_Companion_ProvidesGsonFactory.create())
    private val imageLoaderProvider = single(ImageLoaderModule_Companion_ProvidesImageLoaderFactory.create())
    private val activityNavigatorProvider = ActivityNavigator_Factory.create(contextProvider)
    private val skipInAppMessageServiceProvider = single(
        SkipInAppMessageService_Factory.create(
            Provider { context.getSharedPreferences("com.zenvitec.booster.inappmessage.$appKey", Context.MODE_PRIVATE) },
        ),
    )
    private val localCampaignDataSourceProvider = single(
        LocalCampaignDataSource_Factory.create(
            gsonProvider,
            Provider { context.getSharedPreferences("com.zenvitec.booster.campaign.$appKey", Context.MODE_PRIVATE) },
        ),
    )
    private val campaignActionServiceFactory = CampaignActionServiceImpl_Factory.create(buzzBoosterApiProvider)
    private val referralServiceFactory = ReferralServiceImpl_Factory.create(buzzBoosterApiProvider)
    private val referralServiceProvider = Provider<ReferralService> { referralServiceFactory.get() }
    private val fetchBrandColorThemeProvider = Provider { FetchBrandColorTheme(fetchBuzzBoosterConfigProvider.get()) }
    private val sentryApiProvider = single(Provider<SentryAPI> { retrofitProvider.get().create(SentryAPI::class.java) })

    val imageLoader: ImageLoader get() = imageLoaderProvider.get()

    internal val verifyReferral: VerifyReferral get() = VerifyReferral_Factory.create(referralServiceProvider).get()

    internal val authorizeReferral: AuthorizeReferral get() = AuthorizeReferral_Factory.create(referralServiceProvider).get()

    internal val pageNavigator: PageNavigator get() = PageNavigator_Factory.create(fetchBuzzBoosterConfigProvider).get()

    internal val fetchExternalPointPlugin: FetchExternalPointPlugin
        get() = FetchExternalPointPlugin_Factory.create(fetchBuzzBoosterConfigProvider).get()

    /** The pieces made for one user: the String they take is the user's id. */
    private inner class UserGraph(userId: String) {
        val userIdProvider: Provider<String> = InstanceFactory.create(userId)

        private val campaignRepositoryFactory = CampaignRepositoryImpl_Factory.create(
            RemoteCampaignDataSource_Factory.create(buzzBoosterApiProvider, userIdProvider),
            localCampaignDataSourceProvider,
        )
        private val campaignRepositoryProvider = Provider<CampaignRepository> { campaignRepositoryFactory.get() }
        val campaignViewModelFactory: Provider<CampaignViewModelFactory> = CampaignViewModelFactory_Factory.create(
            FetchCampaign_Factory.create(campaignRepositoryProvider),
            fetchBuzzBoosterConfigProvider,
            Provider<CampaignActionService> { campaignActionServiceFactory.get() },
            userIdProvider,
            UpdateCampaignPageState_Factory.create(campaignRepositoryProvider),
            FetchCampaignPageState_Factory.create(campaignRepositoryProvider),
        )

        private val gifticonServiceFactory = GifticonServiceImpl_Factory.create(
            buzzBoosterApiProvider,
            GifticonModule_Companion_ProvidesGifticonMapperFactory.create(),
            userIdProvider,
        )
        private val gifticonServiceProvider = Provider<GifticonService> { gifticonServiceFactory.get() }
        val gifticonViewModelFactory: Provider<GifticonViewModelFactory> = GifticonViewModelFactory_Factory.create(
            FetchGifticons_Factory.create(gifticonServiceProvider),
            PublishGifticon_Factory.create(gifticonServiceProvider),
            fetchBrandColorThemeProvider,
            userIdProvider,
        )

        private val inAppMessageRepositoryFactory = InAppMessageRepositoryImpl_Factory.create(
            RemoteInAppMessageDataSource_Factory.create(buzzBoosterApiProvider, userIdProvider),
        )
        val inAppMessageNavigator: Provider<InAppMessageNavigator> = InAppMessageNavigator_Factory.create(
            skipInAppMessageServiceProvider,
            FetchInAppMessages_Factory.create(Provider<InAppMessageRepository> { inAppMessageRepositoryFactory.get() }),
            fetchBuzzBoosterConfigProvider,
        )

        private val pointRepositoryFactory = PointRepositoryImpl_Factory.create(
            RemotePointDataSource_Factory.create(buzzBoosterApiProvider, userIdProvider),
        )
        private val pointRepositoryProvider = Provider<PointRepository> { pointRepositoryFactory.get() }
        val pointViewModelFactory = PointViewModelFactory_Factory.create(
            FetchPoint_Factory.create(fetchBuzzBoosterConfigProvider, pointRepositoryProvider),
            userIdProvider,
        )
        val pointRedemptionHistoryViewModelFactory = PointRedemptionHistoryViewModelFactory_Factory.create(
            FetchPointUnit_Factory.create(pointRepositoryProvider),
            FetchPointRedemptionHistories_Factory.create(pointRepositoryProvider),
            fetchBrandColorThemeProvider,
            userIdProvider,
        )

        private val myRewardsServiceFactory = MyRewardsServiceImpl_Factory.create(buzzBoosterApiProvider, userIdProvider)
        val myRewardsViewModelFactory = MyRewardsViewModelFactory_Factory.create(
            fetchBuzzBoosterConfigProvider,
            FetchMyRewards_Factory.create(Provider<MyRewardsService> { myRewardsServiceFactory.get() }),
            userIdProvider,
        )

        val listEntryPointViewModelFactory =
            ListEntryPointViewModelFactory_Factory.create(fetchListEntryPointsProvider, userIdProvider)
    }

    internal fun campaignViewModelFactory(userId: String): CampaignViewModelFactory = UserGraph(userId).campaignViewModelFactory.get()

    internal fun inAppMessageNavigator(userId: String): InAppMessageNavigator = UserGraph(userId).inAppMessageNavigator.get()

    fun inject(activity: CampaignActivity, userId: String) {
        CampaignActivity_MembersInjector.create(localUserDataSourceProvider, UserGraph(userId).campaignViewModelFactory)
            .injectMembers(activity)
    }

    fun inject(view: CampaignDetailView) {
        when (view) {
            is AttendanceCampaignView -> AttendanceCampaignView_MembersInjector.create(imageLoaderProvider).injectMembers(view)
            is AttendanceV2CampaignView -> AttendanceV2CampaignView_MembersInjector.create(imageLoaderProvider).injectMembers(view)
            is CampaignResultView -> CampaignResultView_MembersInjector.create(imageLoaderProvider).injectMembers(view)
            is OptInMarketingCampaignView -> OptInMarketingCampaignView_MembersInjector.create(imageLoaderProvider).injectMembers(view)
            is StampCampaignView -> StampCampaignView_MembersInjector.create(imageLoaderProvider).injectMembers(view)
        }
    }

    fun inject(cell: CalendarCell) {
        CalendarCell_MembersInjector.create(imageLoaderProvider).injectMembers(cell)
    }

    fun inject(activity: ExternalPointExchangeActivity, userId: String) {
        ExternalPointExchangeActivity_MembersInjector.create(
            localUserDataSourceProvider,
            InstanceFactory.create(userId),
            fetchBuzzBoosterConfigProvider,
        ).injectMembers(activity)
    }

    fun inject(activity: GifticonActivity) {
        GifticonActivity_MembersInjector.create(localUserDataSourceProvider, imageLoaderProvider).injectMembers(activity)
    }

    fun inject(fragment: GifticonListFragment, userId: String) {
        GifticonListFragment_MembersInjector.create(UserGraph(userId).gifticonViewModelFactory).injectMembers(fragment)
    }

    fun inject(activity: InAppMessageActivity) {
        InAppMessageActivity_MembersInjector.create(
            localUserDataSourceProvider,
            skipInAppMessageServiceProvider,
            activityNavigatorProvider,
        ).injectMembers(activity)
    }

    fun inject(fragment: ListEntryPointFragment, userId: String) {
        ListEntryPointFragment_MembersInjector.create(UserGraph(userId).listEntryPointViewModelFactory, imageLoaderProvider)
            .injectMembers(fragment)
    }

    fun inject(fragment: PointFragment, userId: String) {
        PointFragment_MembersInjector.create(imageLoaderProvider, UserGraph(userId).pointViewModelFactory).injectMembers(fragment)
    }

    fun inject(fragment: PointRedemptionHistoryFragment, userId: String) {
        PointRedemptionHistoryFragment_MembersInjector.create(UserGraph(userId).pointRedemptionHistoryViewModelFactory)
            .injectMembers(fragment)
    }

    fun inject(fragment: MyRewardsFragment, userId: String) {
        MyRewardsFragment_MembersInjector.create(UserGraph(userId).myRewardsViewModelFactory).injectMembers(fragment)
    }

    fun inject(tracker: UserEventTracker) {
        UserEventTracker_MembersInjector.create(Provider { SendBIEvent(buzzBoosterApiProvider.get()) }).injectMembers(tracker)
    }

    fun inject(sentryLight: SentryLight) {
        SentryLight_MembersInjector.create(sentryApiProvider).injectMembers(sentryLight)
    }
}
