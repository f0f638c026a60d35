package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.ads.u1d20;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponent;
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponentProvider;
import com.zenvitec.entrypoint.BuzzEntryPoint;
import com.zenvitec.entrypoint.domain.usecase.GetEntryPointsUseCase;

/**
 * The SDK's component (what dagger would generate, under its release build's name): holds the SDK's
 * core ({@link #b}), the app and the app id, and gives each native unit its native component, the
 * merged class u1d20 that injects native ad views and the overlay service from this component.
 * Registered as "BuzzAdBenefit" in the injection registry once the SDK's core exists; it also gives
 * BuzzEntryPoint its use case, on the core's Retrofit.
 */
public final class DaggerBuzzAdBenefitComponent$b implements NativeComponentProvider, BuzzAdBenefitComponent {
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

    @Override
    public void inject(BuzzEntryPoint buzzEntryPoint) {
        buzzEntryPoint.setGetEntryPointsUseCase(new GetEntryPointsUseCase(
                BuzzAdBenefitModule_ProvideEntryPointApiFactory.provideEntryPointApi(b.getRetrofit()), appId));
    }
}
