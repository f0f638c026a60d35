/*
 * Builds a LotteryRemoteDataSource from two providers, one for the LotteryServiceApi and one for
 * the LotteryMapper. create() stores them, and get() pulls one value from each and passes both to
 * newInstance.
 */
package com.zenvitec.lottery.data;

import javax.inject.Provider;
import com.zenvitec.lottery.api.LotteryServiceApi;
import dagger.internal.Factory;

public final class LotteryRemoteDataSource_Factory implements Factory<LotteryRemoteDataSource> {
  public final Provider<LotteryServiceApi> apiProvider;

  public final Provider<LotteryMapper> mapperProvider;

  public LotteryRemoteDataSource_Factory(Provider<LotteryServiceApi> apiProvider,
      Provider<LotteryMapper> mapperProvider) {
    this.apiProvider = apiProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public LotteryRemoteDataSource get() {
    // Both providers are asked again on every call, the api first and then the mapper, and a new
    // data source is constructed each time. Any scoping of the api or mapper is therefore decided
    // by the providers passed to create(), not by this factory.
    return newInstance(apiProvider.get(), mapperProvider.get());
  }

  public static LotteryRemoteDataSource_Factory create(Provider<LotteryServiceApi> apiProvider,
      Provider<LotteryMapper> mapperProvider) {
    return new LotteryRemoteDataSource_Factory(apiProvider, mapperProvider);
  }

  public static LotteryRemoteDataSource newInstance(LotteryServiceApi api, LotteryMapper mapper) {
    return new LotteryRemoteDataSource(api, mapper);
  }
}
