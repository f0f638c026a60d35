package com.zenvitec.lottery.di;

import com.zenvitec.gv5;
import com.zenvitec.lottery.api.LotteryServiceApi;
import com.zenvitec.ss1;
import com.zenvitec.vn5;

import retrofit2.Retrofit;

public final class LotteryModule_ProvideLotteryServiceApiFactory implements ss1<LotteryServiceApi> {
  public final gv5<Retrofit> retrofitProvider;

  public LotteryModule_ProvideLotteryServiceApiFactory(gv5<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LotteryServiceApi get() {
    return provideLotteryServiceApi(retrofitProvider.get());
  }

  public static LotteryModule_ProvideLotteryServiceApiFactory create(gv5<Retrofit> retrofitProvider) {
    return new LotteryModule_ProvideLotteryServiceApiFactory(retrofitProvider);
  }

  public static LotteryServiceApi provideLotteryServiceApi(Retrofit retrofit) {
    // Uses the shared LotteryModule.INSTANCE rather than a module passed in. Retrofit is read from
    // the provider on each get().
    return vn5.f(LotteryModule.INSTANCE.provideLotteryServiceApi(retrofit));
  }
}
