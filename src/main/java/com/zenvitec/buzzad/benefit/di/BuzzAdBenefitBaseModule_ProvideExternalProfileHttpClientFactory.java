/*
 * Supplies an ExternalProfileServiceApi built from Retrofit. get() reads the Retrofit provider,
 * and the static provide method delegates to the BuzzAdBenefitModule's base counterpart, the
 * BuzzAdBenefitBaseModule singleton, failing fast on a null result.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.ExternalProfileServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitBaseModule_ProvideExternalProfileHttpClientFactory implements Factory<ExternalProfileServiceApi> {
  /**
   * Read once per get(), so the Retrofit instance used follows whatever scoping the provider
   * itself applies.
   */
  private final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitBaseModule_ProvideExternalProfileHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ExternalProfileServiceApi get() {
    return provideExternalProfileHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideExternalProfileHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitBaseModule_ProvideExternalProfileHttpClientFactory(retrofitProvider);
  }

  public static ExternalProfileServiceApi provideExternalProfileHttpClient(Retrofit retrofit) {
    // A null from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(BuzzAdBenefitBaseModule.INSTANCE.provideExternalProfileHttpClient(retrofit));
  }
}
