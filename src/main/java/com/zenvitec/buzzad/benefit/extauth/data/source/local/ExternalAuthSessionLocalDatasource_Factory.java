/*
 * Creates ExternalAuthSessionLocalDatasource instances for dagger. Each one sits over a DataStore
 * taken from the stored provider at the moment get runs, and newInstance performs the actual
 * construction.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthSessionLocalDatasource_Factory implements Factory<ExternalAuthSessionLocalDatasource> {
  private final Provider<DataStore> dataStoreProvider;

  public ExternalAuthSessionLocalDatasource_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ExternalAuthSessionLocalDatasource get() {
    // No caching here: every get builds another datasource object, so single-instance behaviour
    // has to come from the enclosing scope.
    return newInstance(dataStoreProvider.get());
  }

  public static ExternalAuthSessionLocalDatasource_Factory create(
      Provider<DataStore> dataStoreProvider) {
    return new ExternalAuthSessionLocalDatasource_Factory(dataStoreProvider);
  }

  public static ExternalAuthSessionLocalDatasource newInstance(DataStore dataStore) {
    return new ExternalAuthSessionLocalDatasource(dataStore);
  }
}
