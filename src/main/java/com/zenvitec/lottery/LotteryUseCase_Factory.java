/*
 * Builds a LotteryUseCase from a LotteryRepository. create() wraps a repository Provider, and each
 * get() asks that provider for a repository and hands it to newInstance.
 */
package com.zenvitec.lottery;

import javax.inject.Provider;
import com.zenvitec.lottery.domain.LotteryRepository;
import dagger.internal.Factory;

public final class LotteryUseCase_Factory implements Factory<LotteryUseCase> {
  public final Provider<LotteryRepository> repositoryProvider;

  public LotteryUseCase_Factory(Provider<LotteryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LotteryUseCase get() {
    // Every call constructs a new LotteryUseCase, and the provider is queried again on each call;
    // this factory caches nothing.
    return newInstance(repositoryProvider.get());
  }

  public static LotteryUseCase_Factory create(Provider<LotteryRepository> repositoryProvider) {
    return new LotteryUseCase_Factory(repositoryProvider);
  }

  public static LotteryUseCase newInstance(LotteryRepository repository) {
    return new LotteryUseCase(repository);
  }
}
