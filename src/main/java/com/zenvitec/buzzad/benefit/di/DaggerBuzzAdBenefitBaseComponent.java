package com.zenvitec.buzzad.benefit.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitRemoteConfig;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.permission.notification.PostNotificationPermissionHelper;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl;
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource;
import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase;
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigImpl;
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi;
import com.zenvitec.buzzbenefit.BuzzBenefitConfig;
import com.zenvitec.buzzbenefit.flexad.BuzzFlex;
import com.zenvitec.buzzbenefit.flexad.data.repository.FlexAdRepositoryImpl;
import com.zenvitec.buzzbenefit.flexad.data.source.remote.FlexAdNetworkDataSourceRetrofit;
import com.zenvitec.buzzbenefit.flexad.domain.usecase.FetchFlexAdUseCase;
import com.zenvitec.buzzbenefit.flexad.internal.FlexAdFireImpressionUseCase;
import com.zenvitec.buzzbenefit.flexad.internal.FlexAdResolveClickUseCase;
import com.zenvitec.buzzlib.permission.BuzzPermission;
import com.zenvitec.featureflag.FeatureFlags;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Builds and connects the base component (what dagger would generate): the scoped remote config
 * and feature flags are made once per component, the rest on each injection.
 */
public final class DaggerBuzzAdBenefitBaseComponent implements BuzzAdBenefitBaseComponent {
  private final Context context;

  private final String appId;

  private final BuzzAdBenefitCore core;

  private final BuzzAdBenefitBaseConfig baseConfig;

  private final Provider<BuzzAdBenefitRemoteConfig> remoteConfigProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private DaggerBuzzAdBenefitBaseComponent(Context context, String appId,
      BuzzBenefitConfig buzzBenefitConfig, Retrofit retrofit, BuzzAdBenefitCore core) {
    this.context = context;
    this.appId = appId;
    this.core = core;
    this.baseConfig = new BuzzAdBenefitBaseConfig(buzzBenefitConfig.getAppId());
    this.remoteConfigProvider = DoubleCheck.provider(
        (Provider<BuzzAdBenefitRemoteConfig>) () -> new BuzzAdBenefitRemoteConfigImpl(context, appId, retrofit));
    this.featureFlagsProvider = DoubleCheck.provider(
        (Provider<FeatureFlags>) () -> new FeatureFlags(retrofit));
  }

  public static Factory factory() {
    return new Factory();
  }

  @Override
  public void inject(BuzzAdBenefitBase buzzAdBenefitBase) {
    buzzAdBenefitBase.postNotificationPermissionHelper =
        new PostNotificationPermissionHelper(context, new BuzzPermission());
    buzzAdBenefitBase.core = core;
    buzzAdBenefitBase.config = baseConfig;
    buzzAdBenefitBase.buzzAdBenefitRemoteConfig = remoteConfigProvider.get();
    buzzAdBenefitBase.featureFlags = featureFlagsProvider.get();
  }

  @Override
  public void inject(BuzzFlex buzzFlex) {
    // The flex ad's use cases on the core's Retrofit (the SDK's base address), as NetworkModule binds them.
    Retrofit retrofit = core.getRetrofit();
    CampaignEventServiceApi campaignEventServiceApi = retrofit.create(CampaignEventServiceApi.class);
    buzzFlex.authManager = core.getAuthManager();
    buzzFlex.campaignEventDispatcher = core.getCampaignEventDispatcher();
    buzzFlex.fetchFlexAdUseCase = new FetchFlexAdUseCase(
        new FlexAdRepositoryImpl(new FlexAdNetworkDataSourceRetrofit(retrofit)));
    buzzFlex.flexAdFireImpressionUseCase = new FlexAdFireImpressionUseCase(campaignEventServiceApi);
    buzzFlex.flexAdResolveClickUseCase =
        new FlexAdResolveClickUseCase(core.getAuthManager(), campaignEventServiceApi);
  }

  @Override
  public PrivacyPolicyManager privacyPolicyManager() {
    PrivacyPolicyRepository repository = privacyPolicyRepository();
    return new PrivacyPolicyManager(new PrivacyPolicyGrantUseCase(repository), new PrivacyPolicyUiUseCase(repository));
  }

  private PrivacyPolicyRepository privacyPolicyRepository() {
    // The SDK's preferences file of the app ID, as BuzzAdBenefitBaseModule.provideSharedPreferences
    // opens it ("buzzad.benefit." + appId).
    SharedPreferences preferences = context.getSharedPreferences("buzzad.benefit." + appId, Context.MODE_PRIVATE);
    return new PrivacyPolicyRepositoryImpl(new PrivacyPolicyLocalDataSource(preferences));
  }

  public static final class Factory {
    public BuzzAdBenefitBaseComponent create(Context context, String appId,
        BuzzBenefitConfig buzzBenefitConfig, Retrofit retrofit, BuzzAdBenefitCore core) {
      return new DaggerBuzzAdBenefitBaseComponent(context, appId, buzzBenefitConfig, retrofit, core);
    }
  }
}
