package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.ads.u1d20;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.feed.di.FeedComponent;
import com.zenvitec.buzzad.benefit.feed.di.FeedComponentProvider;
import com.zenvitec.buzzad.benefit.feed.di.FeedModule_Companion_ProvidePerformHapticFeedbackUseCaseFactory;
import com.zenvitec.buzzad.benefit.feed.optinpop.OptInPopUseCase;
import com.zenvitec.buzzad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl;
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyMigrationUseCase;
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponent;
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponentProvider;
import com.zenvitec.entrypoint.BuzzEntryPoint;
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHubFragment;
import com.zenvitec.entrypoint.domain.usecase.GetEntryPointsUseCase;

/**
 * The SDK's component (what dagger would generate, under its release build's name): holds the SDK's
 * core ({@link #b}), the app and the app id, and gives each native unit its native component, the
 * merged class u1d20 that injects native ad views and the overlay service from this component.
 * Registered as "BuzzAdBenefit" in the injection registry once the SDK's core exists; it also gives
 * BuzzEntryPoint its use case, on the core's Retrofit, and the feed its component (the benefit hub's
 * use cases).
 */
public final class DaggerBuzzAdBenefitComponent$b implements NativeComponentProvider, FeedComponentProvider, BuzzAdBenefitComponent {
    /** The native component's id in the merged u1d20 (its inject methods read no id). */
    private static final int NATIVE_COMPONENT_ID = 0;

    public final BuzzAdBenefitCore b;

    private final Context context;

    private final String appId;

    public DaggerBuzzAdBenefitComponent$b(Context context, String appId, BuzzAdBenefitCore core) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.b = core;
    }

    public DataStore getDataStore() {
        return BuzzAdBenefitModule_ProvideDataStoreFactory.provideDataStore(context, appId);
    }

    @Override
    public NativeComponent getNativeComponent(String unitId) {
        return new u1d20(this, NATIVE_COMPONENT_ID);
    }

    /** The one feed component of this component, made on first use. */
    private FeedComponent feedComponent;

    @Override
    public synchronized FeedComponent getFeedComponent() {
        if (feedComponent == null) {
            feedComponent = new FeedComponentImpl();
        }
        return feedComponent;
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

    @Override
    public void inject(BuzzEntryPoint buzzEntryPoint) {
        buzzEntryPoint.setGetEntryPointsUseCase(new GetEntryPointsUseCase(
                BuzzAdBenefitModule_ProvideEntryPointApiFactory.provideEntryPointApi(b.getRetrofit()), appId));
    }
}
