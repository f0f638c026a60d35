/*
 * Supplies CampaignActionServiceImpl objects: the BuzzBoosterApi provider is stored until get(),
 * which obtains an API client and passes it to newInstance, returning a new service on every call.
 */
package com.zenvitec.booster.internal.feature.campaign.infrastructure.service;

import com.zenvitec.booster.internal.library.network.BuzzBoosterApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampaignActionServiceImpl_Factory implements Factory<CampaignActionServiceImpl> {
  private final Provider<BuzzBoosterApi> apiProvider;

  public CampaignActionServiceImpl_Factory(Provider<BuzzBoosterApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CampaignActionServiceImpl get() {
    return newInstance(apiProvider.get());
  }

  public static CampaignActionServiceImpl_Factory create(Provider<BuzzBoosterApi> apiProvider) {
    return new CampaignActionServiceImpl_Factory(apiProvider);
  }

  /**
   * Usable without a provider when an API client is already at hand.
   */
  public static CampaignActionServiceImpl newInstance(BuzzBoosterApi api) {
    return new CampaignActionServiceImpl(api);
  }
}
