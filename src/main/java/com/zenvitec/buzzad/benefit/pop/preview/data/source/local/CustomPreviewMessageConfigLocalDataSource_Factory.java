/*
 * Provides a CustomPreviewMessageConfigLocalDataSource built on a DataStore taken from
 * dataStoreProvider. Each get() creates a new data source, and whether the store is shared depends
 * on how the provider is bound.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.local;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.zenvitec.buzzad.benefit.core.io.DataStore;

public final class CustomPreviewMessageConfigLocalDataSource_Factory implements Factory<CustomPreviewMessageConfigLocalDataSource> {
  public final Provider<DataStore> dataStoreProvider;

  public CustomPreviewMessageConfigLocalDataSource_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public CustomPreviewMessageConfigLocalDataSource get() {
    return newInstance(dataStoreProvider.get());
  }

  public static CustomPreviewMessageConfigLocalDataSource_Factory create(
      Provider<DataStore> dataStoreProvider) {
    return new CustomPreviewMessageConfigLocalDataSource_Factory(dataStoreProvider);
  }

  /**
   * Passes the DataStore straight to the constructor with no null check here, so whatever the
   * caller gives is used unchanged.
   */
  public static CustomPreviewMessageConfigLocalDataSource newInstance(DataStore dataStore) {
    return new CustomPreviewMessageConfigLocalDataSource(dataStore);
  }
}
