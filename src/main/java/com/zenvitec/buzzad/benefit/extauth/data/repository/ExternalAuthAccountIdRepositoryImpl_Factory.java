/*
 * Builds ExternalAuthAccountIdRepositoryImpl for dagger. create stores the datasource provider,
 * and get asks it for a datasource on every call and hands it to newInstance. newInstance can also
 * be called directly with a datasource in hand.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountIdDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountIdRepositoryImpl_Factory implements Factory<ExternalAuthAccountIdRepositoryImpl> {
  private final Provider<ExternalAuthAccountIdDatasource> datasourceProvider;

  public ExternalAuthAccountIdRepositoryImpl_Factory(
      Provider<ExternalAuthAccountIdDatasource> datasourceProvider) {
    this.datasourceProvider = datasourceProvider;
  }

  @Override
  public ExternalAuthAccountIdRepositoryImpl get() {
    return newInstance(datasourceProvider.get());
  }

  public static ExternalAuthAccountIdRepositoryImpl_Factory create(
      Provider<ExternalAuthAccountIdDatasource> datasourceProvider) {
    return new ExternalAuthAccountIdRepositoryImpl_Factory(datasourceProvider);
  }

  /**
   * Skips the provider, so this is the path for callers that already hold a datasource.
   */
  public static ExternalAuthAccountIdRepositoryImpl newInstance(
      ExternalAuthAccountIdDatasource datasource) {
    return new ExternalAuthAccountIdRepositoryImpl(datasource);
  }
}
