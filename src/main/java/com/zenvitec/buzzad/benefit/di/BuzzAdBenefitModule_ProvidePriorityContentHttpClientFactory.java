/*
 * Supplies a PriorityContentApi, despite the HttpClient in the method names. Each get() takes a
 * Retrofit from the injected provider and hands it to
 * BuzzAdBenefitModule.INSTANCE.providePriorityContentHttpClient.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.PriorityContentApi;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitModule_ProvidePriorityContentHttpClientFactory implements Factory<PriorityContentApi> {
  /**
   * Queried once per get() call; whether the Retrofit is shared across calls is up to that
   * provider.
   */
  public final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitModule_ProvidePriorityContentHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PriorityContentApi get() {
    return providePriorityContentHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitModule_ProvidePriorityContentHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitModule_ProvidePriorityContentHttpClientFactory(retrofitProvider);
  }

  /**
   * Callable directly by code that already holds a Retrofit.
   */
  public static PriorityContentApi providePriorityContentHttpClient(Retrofit retrofit) {
    PriorityContentApi api = BuzzAdBenefitModule.INSTANCE.providePriorityContentHttpClient(retrofit);
    v.checkNotNullFromProvides(api);
    return api;
  }
}
