/*
 * Provides FeatureFlags built by BuzzAdBenefitBaseModule.INSTANCE.provideFeatureFlags from a
 * Retrofit, which is resolved through retrofitProvider on each get() call. The module's result
 * passes through v.checkNotNullFromProvides before it is returned.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.featureflag.FeatureFlags;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitBaseModule_ProvideFeatureFlagsFactory implements Factory<FeatureFlags> {
  public final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitBaseModule_ProvideFeatureFlagsFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeatureFlags get() {
    return provideFeatureFlags(retrofitProvider.get());
  }

  /**
   * Returns a new factory on each call; the provider given here is the only source of the
   * Retrofit.
   */
  public static BuzzAdBenefitBaseModule_ProvideFeatureFlagsFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitBaseModule_ProvideFeatureFlagsFactory(retrofitProvider);
  }

  public static FeatureFlags provideFeatureFlags(Retrofit retrofit) {
    FeatureFlags flags = BuzzAdBenefitBaseModule.INSTANCE.provideFeatureFlags(retrofit);
    v.checkNotNullFromProvides(flags);
    return flags;
  }
}
