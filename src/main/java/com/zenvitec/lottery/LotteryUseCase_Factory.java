package com.zenvitec.lottery;

import com.zenvitec.gv5;
import com.zenvitec.lottery.domain.LotteryRepository;
import com.zenvitec.ss1;

public final class LotteryUseCase_Factory implements ss1<LotteryUseCase> {
  public final gv5<LotteryRepository> repositoryProvider;

  public LotteryUseCase_Factory(gv5<LotteryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The repository provider is read on every call, so each get() builds a new LotteryUseCase
   * around whatever repository it returns.
   */
  @Override
  public LotteryUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static LotteryUseCase_Factory create(gv5<LotteryRepository> repositoryProvider) {
    return new LotteryUseCase_Factory(repositoryProvider);
  }

  public static LotteryUseCase newInstance(LotteryRepository repository) {
    return new LotteryUseCase(repository);
  }
}
