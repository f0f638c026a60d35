/*
 * Supplies AuthorizeReferral instances: the stored ReferralService provider is queried on each
 * get(), and newInstance wraps the result, so every call returns a new object.
 */
package com.zenvitec.booster.internal.feature.campaign.domain.usecase;

import com.zenvitec.booster.internal.feature.campaign.domain.service.ReferralService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizeReferral_Factory implements Factory<AuthorizeReferral> {
  private final Provider<ReferralService> serviceProvider;

  public AuthorizeReferral_Factory(Provider<ReferralService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AuthorizeReferral get() {
    // The service is fetched here rather than in the constructor, so it resolves only when a use
    // case is requested.
    return newInstance(serviceProvider.get());
  }

  public static AuthorizeReferral_Factory create(Provider<ReferralService> serviceProvider) {
    return new AuthorizeReferral_Factory(serviceProvider);
  }

  public static AuthorizeReferral newInstance(ReferralService service) {
    return new AuthorizeReferral(service);
  }
}
