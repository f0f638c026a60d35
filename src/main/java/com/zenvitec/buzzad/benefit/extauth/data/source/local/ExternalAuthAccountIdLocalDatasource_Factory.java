/*
 * Builds ExternalAuthAccountIdLocalDatasource for dagger on top of a DataStore. The factory holds
 * a DataStore provider, and each get resolves it and constructs a new datasource through
 * newInstance.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountIdLocalDatasource_Factory implements Factory<ExternalAuthAccountIdLocalDatasource> {
  private final Provider<DataStore> dataStoreProvider;

  public ExternalAuthAccountIdLocalDatasource_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ExternalAuthAccountIdLocalDatasource get() {
    // The DataStore is fetched per call, so repeated get calls yield distinct datasources that
    // share storage only if the provider returns the same store.
    return newInstance(dataStoreProvider.get());
  }

  public static ExternalAuthAccountIdLocalDatasource_Factory create(
      Provider<DataStore> dataStoreProvider) {
    return new ExternalAuthAccountIdLocalDatasource_Factory(dataStoreProvider);
  }

  public static ExternalAuthAccountIdLocalDatasource newInstance(DataStore dataStore) {
    return new ExternalAuthAccountIdLocalDatasource(dataStore);
  }
}
