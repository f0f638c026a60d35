/*
 * Wires ExternalAuthAdClickCountRepositoryImpl into dagger. The factory keeps a provider for the
 * click-count datasource, and get resolves it and forwards the result through newInstance to the
 * repository constructor.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAdClickCountDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAdClickCountRepositoryImpl_Factory implements Factory<ExternalAuthAdClickCountRepositoryImpl> {
  private final Provider<ExternalAuthAdClickCountDatasource> datasourceProvider;

  public ExternalAuthAdClickCountRepositoryImpl_Factory(
      Provider<ExternalAuthAdClickCountDatasource> datasourceProvider) {
    this.datasourceProvider = datasourceProvider;
  }

  @Override
  public ExternalAuthAdClickCountRepositoryImpl get() {
    // Each call fetches the datasource anew and returns a fresh repository; any sharing of the
    // datasource comes only from how its provider is scoped.
    return newInstance(datasourceProvider.get());
  }

  public static ExternalAuthAdClickCountRepositoryImpl_Factory create(
      Provider<ExternalAuthAdClickCountDatasource> datasourceProvider) {
    return new ExternalAuthAdClickCountRepositoryImpl_Factory(datasourceProvider);
  }

  public static ExternalAuthAdClickCountRepositoryImpl newInstance(
      ExternalAuthAdClickCountDatasource datasource) {
    return new ExternalAuthAdClickCountRepositoryImpl(datasource);
  }
}
