/*
 * Supplies a BaseRewardServiceApi from Retrofit through the BuzzAdBenefitModule singleton rather
 * than the base module. get() reads the Retrofit provider, and the static provide method builds
 * the API and rejects null.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory implements Factory<BaseRewardServiceApi> {
  private final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BaseRewardServiceApi get() {
    return provideBaseRewardHttpClient(retrofitProvider.get());
  }

  /**
   * Returns a fresh factory on each call, holding only the given Retrofit provider.
   */
  public static BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory(retrofitProvider);
  }

  public static BaseRewardServiceApi provideBaseRewardHttpClient(Retrofit retrofit) {
    // Throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(BuzzAdBenefitModule.INSTANCE.provideBaseRewardHttpClient(retrofit));
  }
}
