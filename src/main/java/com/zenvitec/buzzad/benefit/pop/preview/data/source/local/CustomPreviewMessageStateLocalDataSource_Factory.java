/*
 * Builds a CustomPreviewMessageStateLocalDataSource from a DataStore read from dataStoreProvider,
 * creating a new instance on every get(). It has the same shape as the config local factory in
 * this package but yields the state source.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.local;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.zenvitec.buzzad.benefit.core.io.DataStore;

public final class CustomPreviewMessageStateLocalDataSource_Factory implements Factory<CustomPreviewMessageStateLocalDataSource> {
  public final Provider<DataStore> dataStoreProvider;

  public CustomPreviewMessageStateLocalDataSource_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public CustomPreviewMessageStateLocalDataSource get() {
    return newInstance(dataStoreProvider.get());
  }

  public static CustomPreviewMessageStateLocalDataSource_Factory create(
      Provider<DataStore> dataStoreProvider) {
    return new CustomPreviewMessageStateLocalDataSource_Factory(dataStoreProvider);
  }

  /**
   * A direct path for callers that already hold a DataStore. It skips the Provider and makes no
   * null check before constructing.
   */
  public static CustomPreviewMessageStateLocalDataSource newInstance(DataStore dataStore) {
    return new CustomPreviewMessageStateLocalDataSource(dataStore);
  }
}
