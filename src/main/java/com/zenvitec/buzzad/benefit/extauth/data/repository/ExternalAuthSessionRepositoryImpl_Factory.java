/*
 * Produces ExternalAuthSessionRepositoryImpl for dagger. create captures the session datasource
 * provider, and get looks up a datasource and calls newInstance, so each request returns a new
 * repository over whatever datasource the provider supplies.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthSessionDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthSessionRepositoryImpl_Factory implements Factory<ExternalAuthSessionRepositoryImpl> {
  private final Provider<ExternalAuthSessionDatasource> datasourceProvider;

  public ExternalAuthSessionRepositoryImpl_Factory(
      Provider<ExternalAuthSessionDatasource> datasourceProvider) {
    this.datasourceProvider = datasourceProvider;
  }

  @Override
  public ExternalAuthSessionRepositoryImpl get() {
    return newInstance(datasourceProvider.get());
  }

  /**
   * Returns a new factory per call rather than a cached one, since each factory wraps the provider
   * it is given.
   */
  public static ExternalAuthSessionRepositoryImpl_Factory create(
      Provider<ExternalAuthSessionDatasource> datasourceProvider) {
    return new ExternalAuthSessionRepositoryImpl_Factory(datasourceProvider);
  }

  public static ExternalAuthSessionRepositoryImpl newInstance(
      ExternalAuthSessionDatasource datasource) {
    return new ExternalAuthSessionRepositoryImpl(datasource);
  }
}
