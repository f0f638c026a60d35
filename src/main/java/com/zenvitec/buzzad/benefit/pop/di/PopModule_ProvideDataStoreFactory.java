/*
 * Turns a context and a key string into a DataStore through PopModule.provideDataStore.
 * DaggerPopComponent uses both forms: create() to build dataStoreProvider from two InstanceFactory
 * providers, and the static method directly in createDataStore.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PopModule_ProvideDataStoreFactory implements Factory<DataStore> {
  public final PopModule popModule;

  public final Provider<Context> contextProvider;

  public final Provider<String> stringProvider;

  public PopModule_ProvideDataStoreFactory(PopModule popModule, Provider<Context> contextProvider,
      Provider<String> stringProvider) {
    this.popModule = popModule;
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public DataStore get() {
    // Both providers are read on every get(). With InstanceFactory inputs they return the same
    // context and key each time, so only PopModule decides whether the DataStore is new.
    return provideDataStore(popModule, contextProvider.get(), stringProvider.get());
  }

  public static PopModule_ProvideDataStoreFactory create(PopModule popModule,
      Provider<Context> contextProvider, Provider<String> stringProvider) {
    return new PopModule_ProvideDataStoreFactory(popModule, contextProvider, stringProvider);
  }

  public static DataStore provideDataStore(PopModule instance, Context context, String dataStoreKey) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataStore(context, dataStoreKey));
  }
}
