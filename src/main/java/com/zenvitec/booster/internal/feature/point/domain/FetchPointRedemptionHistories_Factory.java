/*
 * Supplies FetchPointRedemptionHistories instances to Dagger by holding a PointRepository provider
 * and, on each get(), resolving it and handing the repository to the constructor via newInstance.
 */
package com.zenvitec.booster.internal.feature.point.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchPointRedemptionHistories_Factory implements Factory<FetchPointRedemptionHistories> {
  private final Provider<PointRepository> repositoryProvider;

  public FetchPointRedemptionHistories_Factory(Provider<PointRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchPointRedemptionHistories get() {
    // No instance is cached here, so two get() calls yield two distinct objects that may share one
    // repository if the provider reuses it.
    return newInstance(repositoryProvider.get());
  }

  public static FetchPointRedemptionHistories_Factory create(
      Provider<PointRepository> repositoryProvider) {
    return new FetchPointRedemptionHistories_Factory(repositoryProvider);
  }

  /**
   * Static path for callers that already hold a repository and want to skip the provider.
   */
  public static FetchPointRedemptionHistories newInstance(PointRepository repository) {
    return new FetchPointRedemptionHistories(repository);
  }
}
