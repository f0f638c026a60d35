/*
 * Supplies the LotteryServiceApi by passing a Retrofit instance to LotteryModule's provider
 * method. get() fetches Retrofit from the stored provider and goes through the static
 * provideLotteryServiceApi.
 */
package com.zenvitec.lottery.di;

import javax.inject.Provider;
import com.zenvitec.lottery.api.LotteryServiceApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class LotteryModule_ProvideLotteryServiceApiFactory implements Factory<LotteryServiceApi> {
  public final Provider<Retrofit> retrofitProvider;

  public LotteryModule_ProvideLotteryServiceApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LotteryServiceApi get() {
    return provideLotteryServiceApi(retrofitProvider.get());
  }

  public static LotteryModule_ProvideLotteryServiceApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new LotteryModule_ProvideLotteryServiceApiFactory(retrofitProvider);
  }

  public static LotteryServiceApi provideLotteryServiceApi(Retrofit retrofit) {
    // The module is reached through its static INSTANCE field, not through a constructor argument
    // as in the session factories. A null result from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LotteryModule.INSTANCE.provideLotteryServiceApi(retrofit));
  }
}
