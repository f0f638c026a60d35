/*
 * Supplies RequestLandingInfoUseCase instances. It resolves a RewardRepository from the stored
 * provider and passes it to the use case constructor, making one new object per get() call.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestLandingInfoUseCase_Factory implements Factory<RequestLandingInfoUseCase> {
  public final Provider<RewardRepository> repositoryProvider;

  public RequestLandingInfoUseCase_Factory(Provider<RewardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestLandingInfoUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Does the same as the constructor and returns a new factory each time, so two calls yield two
   * factories that share the same provider.
   */
  public static RequestLandingInfoUseCase_Factory create(
      Provider<RewardRepository> repositoryProvider) {
    return new RequestLandingInfoUseCase_Factory(repositoryProvider);
  }

  public static RequestLandingInfoUseCase newInstance(RewardRepository repository) {
    return new RequestLandingInfoUseCase(repository);
  }
}
