package com.zenvitec.lottery.data;

import com.zenvitec.gv5;
import com.zenvitec.lottery.api.LotteryServiceApi;
import com.zenvitec.ss1;

public final class LotteryRemoteDataSource_Factory implements ss1<LotteryRemoteDataSource> {
  public final gv5<LotteryServiceApi> apiProvider;

  public final gv5<LotteryMapper> mapperProvider;

  public LotteryRemoteDataSource_Factory(gv5<LotteryServiceApi> apiProvider,
      gv5<LotteryMapper> mapperProvider) {
    this.apiProvider = apiProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public LotteryRemoteDataSource get() {
    // Both providers are read on every call, api first and then mapper, so each get() builds a new
    // data source.
    return newInstance(apiProvider.get(), mapperProvider.get());
  }

  public static LotteryRemoteDataSource_Factory create(gv5<LotteryServiceApi> apiProvider,
      gv5<LotteryMapper> mapperProvider) {
    return new LotteryRemoteDataSource_Factory(apiProvider, mapperProvider);
  }

  /**
   * Takes ready instances, so a data source can be built without any providers.
   */
  public static LotteryRemoteDataSource newInstance(LotteryServiceApi api, LotteryMapper mapper) {
    return new LotteryRemoteDataSource(api, mapper);
  }
}
