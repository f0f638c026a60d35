/*
 * Supplies ExternalAuthAdClickCountLocalDatasource to dagger, backed by a DataStore obtained from
 * a provider. get resolves the store and builds the datasource via newInstance, once per call.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAdClickCountLocalDatasource_Factory implements Factory<ExternalAuthAdClickCountLocalDatasource> {
  private final Provider<DataStore> dataStoreProvider;

  public ExternalAuthAdClickCountLocalDatasource_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ExternalAuthAdClickCountLocalDatasource get() {
    return newInstance(dataStoreProvider.get());
  }

  public static ExternalAuthAdClickCountLocalDatasource_Factory create(
      Provider<DataStore> dataStoreProvider) {
    return new ExternalAuthAdClickCountLocalDatasource_Factory(dataStoreProvider);
  }

  /**
   * Direct construction path that needs a DataStore already in hand, with no provider lookup.
   */
  public static ExternalAuthAdClickCountLocalDatasource newInstance(DataStore dataStore) {
    return new ExternalAuthAdClickCountLocalDatasource(dataStore);
  }
}
