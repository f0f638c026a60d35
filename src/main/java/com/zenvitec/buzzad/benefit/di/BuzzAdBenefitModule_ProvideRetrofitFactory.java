package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  public final Provider<BuzzAdBenefitCore> coreProvider;

  public BuzzAdBenefitModule_ProvideRetrofitFactory(Provider<BuzzAdBenefitCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(coreProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideRetrofitFactory create(
      Provider<BuzzAdBenefitCore> coreProvider) {
    return new BuzzAdBenefitModule_ProvideRetrofitFactory(coreProvider);
  }

  public static Retrofit provideRetrofit(BuzzAdBenefitCore core) {
    return Preconditions.checkNotNullFromProvides(BuzzAdBenefitModule.INSTANCE.provideRetrofit(core));
  }
}
