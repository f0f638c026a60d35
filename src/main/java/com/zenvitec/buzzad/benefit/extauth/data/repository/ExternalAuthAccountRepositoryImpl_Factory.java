/*
 * Creates ExternalAuthAccountRepositoryImpl objects for dagger, taking their one datasource from a
 * provider. get performs the lookup and the construction together, producing a separate repository
 * per call.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountRepositoryImpl_Factory implements Factory<ExternalAuthAccountRepositoryImpl> {
  /**
   * Held unresolved, so no datasource is fetched until get is invoked; a factory that is built but
   * never asked for an instance touches nothing.
   */
  private final Provider<ExternalAuthAccountDatasource> datasourceProvider;

  public ExternalAuthAccountRepositoryImpl_Factory(
      Provider<ExternalAuthAccountDatasource> datasourceProvider) {
    this.datasourceProvider = datasourceProvider;
  }

  @Override
  public ExternalAuthAccountRepositoryImpl get() {
    return newInstance(datasourceProvider.get());
  }

  public static ExternalAuthAccountRepositoryImpl_Factory create(
      Provider<ExternalAuthAccountDatasource> datasourceProvider) {
    return new ExternalAuthAccountRepositoryImpl_Factory(datasourceProvider);
  }

  public static ExternalAuthAccountRepositoryImpl newInstance(
      ExternalAuthAccountDatasource datasource) {
    return new ExternalAuthAccountRepositoryImpl(datasource);
  }
}
