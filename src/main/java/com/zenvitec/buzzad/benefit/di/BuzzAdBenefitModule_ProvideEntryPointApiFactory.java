/*
 * Supplies an EntryPointApi to a Dagger graph: each get() pulls a Retrofit from the injected
 * provider and passes it to BuzzAdBenefitModule.INSTANCE.provideEntryPointApi, and the result goes
 * through v.checkNotNullFromProvides before it is returned.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.entrypoint.data.remote.api.EntryPointApi;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitModule_ProvideEntryPointApiFactory implements Factory<EntryPointApi> {
  public final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitModule_ProvideEntryPointApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EntryPointApi get() {
    return provideEntryPointApi(retrofitProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideEntryPointApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitModule_ProvideEntryPointApiFactory(retrofitProvider);
  }

  /**
   * Static, so a caller that already holds a Retrofit can run the same delegation without building
   * a factory or a provider.
   */
  public static EntryPointApi provideEntryPointApi(Retrofit retrofit) {
    EntryPointApi api = BuzzAdBenefitModule.INSTANCE.provideEntryPointApi(retrofit);
    v.checkNotNullFromProvides(api);
    return api;
  }
}
