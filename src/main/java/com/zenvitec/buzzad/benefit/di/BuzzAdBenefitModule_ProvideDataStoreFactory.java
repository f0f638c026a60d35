/*
 * Provides a DataStore from BuzzAdBenefitModule.INSTANCE.provideDataStore, using a Context and a
 * String resolved from their providers on every get() call. Unlike
 * BuzzAdBenefitBaseModule_ProvideDataStoreFactory, it delegates to BuzzAdBenefitModule. The result
 * goes through v.checkNotNullFromProvides before it is returned.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideDataStoreFactory implements Factory<DataStore> {
  public final Provider<Context> contextProvider;

  public final Provider<String> stringProvider;

  public BuzzAdBenefitModule_ProvideDataStoreFactory(Provider<Context> contextProvider,
      Provider<String> stringProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public DataStore get() {
    return provideDataStore(contextProvider.get(), stringProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideDataStoreFactory create(
      Provider<Context> contextProvider, Provider<String> stringProvider) {
    return new BuzzAdBenefitModule_ProvideDataStoreFactory(contextProvider, stringProvider);
  }

  /**
   * Static variant for callers that already hold both values; it creates no factory and caches
   * nothing.
   */
  public static DataStore provideDataStore(Context context, String string) {
    DataStore store = BuzzAdBenefitModule.INSTANCE.provideDataStore(context, string);
    v.checkNotNullFromProvides(store);
    return store;
  }
}
