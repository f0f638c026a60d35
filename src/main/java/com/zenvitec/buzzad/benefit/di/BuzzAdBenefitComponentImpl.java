package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.ads.u1d20;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.feed.di.FeedComponent;
import com.zenvitec.buzzad.benefit.feed.di.FeedModule_Companion_ProvidePerformHapticFeedbackUseCaseFactory;
import com.zenvitec.buzzad.benefit.feed.optinpop.OptInPopUseCase;
import com.zenvitec.buzzad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl;
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyMigrationUseCase;
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponent;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigCacheDataSource;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigDefaultDataSource;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigRemoteDataSource;
import com.zenvitec.buzzad.benefit.presentation.feed.data.mapper.FeedRemoteConfigMapper;
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedRemoteConfigRepositoryImpl;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedRemoteConfigRepository;
import com.zenvitec.buzzad.benefit.presentation.interstitial.di.InterstitialComponent;
import com.zenvitec.buzzad.benefit.presentation.interstitial.di.InterstitialComponentImpl;
import com.zenvitec.entrypoint.BuzzEntryPoint;
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHubFragment;
import com.zenvitec.entrypoint.domain.usecase.GetEntryPointsUseCase;

/**
 * The SDK's component (what dagger would generate; made by
 * DaggerBuzzAdBenefitComponent.factory()): holds the SDK's core ({@link #core}), the app and the app id,
 * and gives each native unit its native component, the merged class u1d20 that injects native ad
 * views and the overlay service from this component. BuzzAdBenefitProvider, registered as
 * "BuzzAdBenefit" in the injection registry once the SDK's core exists, hands out its child
 * components; it also gives BuzzEntryPoint its use case, on the core's Retrofit, and the feed its
 * component (the benefit hub's use cases).
 */
public final class BuzzAdBenefitComponentImpl implements BuzzAdBenefitComponent {
    /** The native component's id in the merged u1d20 (its inject methods read no id). */
    private static final int NATIVE_COMPONENT_ID = 0;

    public final BuzzAdBenefitCore core;

    private final Context context;

    private final String appId;

    public BuzzAdBenefitComponentImpl(Context context, String appId, BuzzAdBenefitCore core) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.core = core;
    }

    public DataStore getDataStore() {
        return BuzzAdBenefitModule_ProvideDataStoreFactory.provideDataStore(context, appId);
    }

    /** Each native unit gets a new native component. */
    @Override
    public NativeComponent.Factory getNativeComponentFactory() {
        return unitId -> new u1d20(this, NATIVE_COMPONENT_ID);
    }

    /** Each interstitial unit gets a new component. */
    @Override
    public InterstitialComponent.Factory getInterstitialComponentFactory() {
        return InterstitialComponentImpl::new;
    }

    /** A new feed component; BuzzAdBenefitProvider keeps the one the feed uses. */
    @Override
    public FeedComponent.Factory getFeedComponentFactory() {
        return FeedComponentImpl::new;
    }

    /** The feed's component: a new set of the hub's use cases on each injection. */
    private final class FeedComponentImpl implements FeedComponent {
        @Override
        public void inject(BuzzBenefitHubFragment fragment) {
            // The pop's enabled flag lives in the SDK's store of the app id (as BuzzAdPop keeps it).
            fragment.setOptInPopUseCase(new OptInPopUseCase(context, new PreferenceStore(context, appId)));
            fragment.setPrivacyPolicyMigrationUseCase(new PrivacyPolicyMigrationUseCase(new PrivacyPolicyRepositoryImpl(
                    new PrivacyPolicyLocalDataSource(context.getSharedPreferences("buzzad.benefit." + appId, Context.MODE_PRIVATE)))));
            fragment.setPerformHapticFeedbackUseCase(
                    FeedModule_Companion_ProvidePerformHapticFeedbackUseCaseFactory.providePerformHapticFeedbackUseCase(context));
        }
    }

    /**
     * The feed unit's remote config: kept in the app id's store, fetched from the SDK's server when
     * missing or outdated, else the built-in default.
     */
    @Override
    public FeedRemoteConfigRepository feedRemoteConfigRepository(String unitId) {
        return new FeedRemoteConfigRepositoryImpl(unitId,
                new FeedRemoteConfigCacheDataSource(getDataStore()),
                new FeedRemoteConfigRemoteDataSource(context, unitId, core.getRetrofit(),
                        BuzzAdBenefitModule_ProvidesIsRestrictedByFamiliesPolicyUseCaseFactory.providesIsRestrictedByFamiliesPolicyUseCase(core)),
                new FeedRemoteConfigDefaultDataSource(),
                new FeedRemoteConfigMapper());
    }

    @Override
    public void inject(BuzzEntryPoint buzzEntryPoint) {
        buzzEntryPoint.setGetEntryPointsUseCase(new GetEntryPointsUseCase(
                BuzzAdBenefitModule_ProvideEntryPointApiFactory.provideEntryPointApi(core.getRetrofit()), appId));
    }
}
