/*
 * Supplies FetchMyRewards objects by resolving a MyRewardsService provider inside get() and
 * passing the service to the constructor through newInstance.
 */
package com.zenvitec.booster.internal.feature.reward.domain.usecase;

import com.zenvitec.booster.internal.feature.reward.domain.service.MyRewardsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchMyRewards_Factory implements Factory<FetchMyRewards> {
  private final Provider<MyRewardsService> serviceProvider;

  public FetchMyRewards_Factory(Provider<MyRewardsService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FetchMyRewards get() {
    // Every call returns a new FetchMyRewards around the service the provider yields.
    return newInstance(serviceProvider.get());
  }

  public static FetchMyRewards_Factory create(Provider<MyRewardsService> serviceProvider) {
    return new FetchMyRewards_Factory(serviceProvider);
  }

  public static FetchMyRewards newInstance(MyRewardsService service) {
    return new FetchMyRewards(service);
  }
}
