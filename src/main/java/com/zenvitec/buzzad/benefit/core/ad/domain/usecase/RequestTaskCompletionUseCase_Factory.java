/*
 * Supplies RequestTaskCompletionUseCase instances. Each get() call reads a RewardRepository from
 * repositoryProvider and constructs a new use case around it through newInstance.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestTaskCompletionUseCase_Factory implements Factory<RequestTaskCompletionUseCase> {
  public final Provider<RewardRepository> repositoryProvider;

  public RequestTaskCompletionUseCase_Factory(Provider<RewardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestTaskCompletionUseCase get() {
    // Whatever the provider returns, including a shared or scoped repository, is handed straight
    // to the constructor without any check here.
    return newInstance(repositoryProvider.get());
  }

  public static RequestTaskCompletionUseCase_Factory create(
      Provider<RewardRepository> repositoryProvider) {
    return new RequestTaskCompletionUseCase_Factory(repositoryProvider);
  }

  public static RequestTaskCompletionUseCase newInstance(RewardRepository repository) {
    return new RequestTaskCompletionUseCase(repository);
  }
}
