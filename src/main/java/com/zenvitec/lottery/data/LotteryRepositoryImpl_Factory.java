/*
 * Builds a LotteryRepositoryImpl around a LotteryDataSource. get() pulls a source from the stored
 * provider and hands it to newInstance.
 */
package com.zenvitec.lottery.data;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LotteryRepositoryImpl_Factory implements Factory<LotteryRepositoryImpl> {
  public final Provider<LotteryDataSource> sourceProvider;

  public LotteryRepositoryImpl_Factory(Provider<LotteryDataSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public LotteryRepositoryImpl get() {
    // A new repository is constructed on every call. Whether the same data source is shared
    // depends only on the provider given to create().
    return newInstance(sourceProvider.get());
  }

  public static LotteryRepositoryImpl_Factory create(Provider<LotteryDataSource> sourceProvider) {
    return new LotteryRepositoryImpl_Factory(sourceProvider);
  }

  public static LotteryRepositoryImpl newInstance(LotteryDataSource source) {
    return new LotteryRepositoryImpl(source);
  }
}
