/*
 * Supplies RequestDeferPostbackStatusUseCase instances to the injector. get() asks the stored
 * RewardRepository provider for a repository and passes it to newInstance, so every get() call
 * constructs a new use case.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestDeferPostbackStatusUseCase_Factory implements Factory<RequestDeferPostbackStatusUseCase> {
  public final Provider<RewardRepository> repositoryProvider;

  /**
   * Only stores the provider; no repository is requested until get() runs.
   */
  public RequestDeferPostbackStatusUseCase_Factory(Provider<RewardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestDeferPostbackStatusUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static RequestDeferPostbackStatusUseCase_Factory create(
      Provider<RewardRepository> repositoryProvider) {
    return new RequestDeferPostbackStatusUseCase_Factory(repositoryProvider);
  }

  public static RequestDeferPostbackStatusUseCase newInstance(RewardRepository repository) {
    return new RequestDeferPostbackStatusUseCase(repository);
  }
}
