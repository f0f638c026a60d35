/*
 * Supplies VerifyReferral objects: the ReferralService provider is stored untouched, and each
 * get() resolves one service and passes it to newInstance, so a new VerifyReferral comes back per
 * call.
 */
package com.zenvitec.booster.internal.feature.campaign.domain.usecase;

import com.zenvitec.booster.internal.feature.campaign.domain.service.ReferralService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyReferral_Factory implements Factory<VerifyReferral> {
  private final Provider<ReferralService> serviceProvider;

  public VerifyReferral_Factory(Provider<ReferralService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VerifyReferral get() {
    // A null provider is not rejected earlier, so it surfaces here as an exception.
    return newInstance(serviceProvider.get());
  }

  public static VerifyReferral_Factory create(Provider<ReferralService> serviceProvider) {
    return new VerifyReferral_Factory(serviceProvider);
  }

  public static VerifyReferral newInstance(ReferralService service) {
    return new VerifyReferral(service);
  }
}
