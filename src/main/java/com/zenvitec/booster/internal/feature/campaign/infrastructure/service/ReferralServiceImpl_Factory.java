/*
 * Supplies ReferralServiceImpl objects by resolving the stored BuzzBoosterApi provider inside
 * get() and handing the client to newInstance, so each call builds a new service.
 */
package com.zenvitec.booster.internal.feature.campaign.infrastructure.service;

import com.zenvitec.booster.internal.library.network.BuzzBoosterApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferralServiceImpl_Factory implements Factory<ReferralServiceImpl> {
  private final Provider<BuzzBoosterApi> apiProvider;

  public ReferralServiceImpl_Factory(Provider<BuzzBoosterApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ReferralServiceImpl get() {
    // Nothing is cached in this class, so two calls give two distinct services.
    return newInstance(apiProvider.get());
  }

  public static ReferralServiceImpl_Factory create(Provider<BuzzBoosterApi> apiProvider) {
    return new ReferralServiceImpl_Factory(apiProvider);
  }

  public static ReferralServiceImpl newInstance(BuzzBoosterApi api) {
    return new ReferralServiceImpl(api);
  }
}
