/*
 * Supplies RequestDeferredReturnUseCase instances. Each get() call resolves a RewardRepository
 * from repositoryProvider and builds a new use case with it through newInstance.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestDeferredReturnUseCase_Factory implements Factory<RequestDeferredReturnUseCase> {
  public final Provider<RewardRepository> repositoryProvider;

  public RequestDeferredReturnUseCase_Factory(Provider<RewardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestDeferredReturnUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static RequestDeferredReturnUseCase_Factory create(
      Provider<RewardRepository> repositoryProvider) {
    return new RequestDeferredReturnUseCase_Factory(repositoryProvider);
  }

  /**
   * Static so that callers who already hold a RewardRepository can build the use case without a
   * factory or a provider.
   */
  public static RequestDeferredReturnUseCase newInstance(RewardRepository repository) {
    return new RequestDeferredReturnUseCase(repository);
  }
}
