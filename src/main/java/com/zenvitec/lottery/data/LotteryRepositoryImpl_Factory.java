package com.zenvitec.lottery.data;

import com.zenvitec.gv5;
import com.zenvitec.ss1;

public final class LotteryRepositoryImpl_Factory implements ss1<LotteryRepositoryImpl> {
  public final gv5<LotteryDataSource> sourceProvider;

  public LotteryRepositoryImpl_Factory(gv5<LotteryDataSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public LotteryRepositoryImpl get() {
    // Each get() reads the provider again and wraps the LotteryDataSource it returns in a new
    // repository.
    return newInstance(sourceProvider.get());
  }

  public static LotteryRepositoryImpl_Factory create(gv5<LotteryDataSource> sourceProvider) {
    return new LotteryRepositoryImpl_Factory(sourceProvider);
  }

  public static LotteryRepositoryImpl newInstance(LotteryDataSource source) {
    return new LotteryRepositoryImpl(source);
  }
}
