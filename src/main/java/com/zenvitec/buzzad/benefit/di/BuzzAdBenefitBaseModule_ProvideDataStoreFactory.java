/*
 * Provides a DataStore. It resolves a Context and a String from their providers and passes both to
 * BuzzAdBenefitBaseModule.INSTANCE.provideDataStore, and the result goes through
 * v.checkNotNullFromProvides before it is returned. BuzzAdBenefitModule_ProvideDataStoreFactory
 * does the same against the other module.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideDataStoreFactory implements Factory<DataStore> {
  public final Provider<Context> contextProvider;

  /**
   * Its value is passed unchanged as the second argument of provideDataStore.
   */
  public final Provider<String> stringProvider;

  public BuzzAdBenefitBaseModule_ProvideDataStoreFactory(Provider<Context> contextProvider,
      Provider<String> stringProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public DataStore get() {
    // The Context is resolved before the String, matching the module method's parameter order.
    return provideDataStore(contextProvider.get(), stringProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideDataStoreFactory create(
      Provider<Context> contextProvider, Provider<String> stringProvider) {
    return new BuzzAdBenefitBaseModule_ProvideDataStoreFactory(contextProvider, stringProvider);
  }

  public static DataStore provideDataStore(Context context, String string) {
    DataStore store = BuzzAdBenefitBaseModule.INSTANCE.provideDataStore(context, string);
    v.checkNotNullFromProvides(store);
    return store;
  }
}
