/*
 * Supplies the Retrofit instance built by PottoModule's provideLotteryRetrofit, passing it a
 * Context read from contextProvider. Each get() asks the provider again and calls the module
 * again; nothing is cached here.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PottoModule_ProvideLotteryRetrofitFactory implements Factory<Retrofit> {
  public final Provider<Context> contextProvider;

  public PottoModule_ProvideLotteryRetrofitFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    return provideLotteryRetrofit(contextProvider.get());
  }

  public static PottoModule_ProvideLotteryRetrofitFactory create(
      Provider<Context> contextProvider) {
    return new PottoModule_ProvideLotteryRetrofitFactory(contextProvider);
  }

  /**
   * Preconditions.checkNotNullFromProvides throws NullPointerException if the module returns null,
   * so this path never hands out a null Retrofit.
   */
  public static Retrofit provideLotteryRetrofit(Context context) {
    return Preconditions.checkNotNullFromProvides(
        PottoModule.INSTANCE.provideLotteryRetrofit(context));
  }
}
