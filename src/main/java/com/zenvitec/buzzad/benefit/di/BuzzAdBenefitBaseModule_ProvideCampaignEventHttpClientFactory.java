/*
 * Provides a CampaignEventServiceApi. It resolves a Retrofit from retrofitProvider and hands it to
 * the module's provideCampaignEventHttpClient, then passes the returned object to
 * v.checkNotNullFromProvides before returning it.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory implements Factory<CampaignEventServiceApi> {
  public final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CampaignEventServiceApi get() {
    // A Retrofit is requested on each call, so the provider decides whether clients share one.
    return provideCampaignEventHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory(retrofitProvider);
  }

  /**
   * Keeps no cached result, so each call asks the module again.
   */
  public static CampaignEventServiceApi provideCampaignEventHttpClient(Retrofit retrofit) {
    CampaignEventServiceApi api = BuzzAdBenefitBaseModule.INSTANCE.provideCampaignEventHttpClient(retrofit);
    v.checkNotNullFromProvides(api);
    return api;
  }
}
