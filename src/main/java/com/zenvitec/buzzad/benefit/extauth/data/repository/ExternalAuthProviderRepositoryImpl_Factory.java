/*
 * Constructs ExternalAuthProviderRepositoryImpl for dagger from two datasources of the same type,
 * held in separate providers. The factory keeps them in a fixed order: the first provider always
 * feeds the first constructor argument and the second provider feeds the second. Each get resolves
 * both providers and builds a new repository through newInstance.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthProviderDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthProviderRepositoryImpl_Factory implements Factory<ExternalAuthProviderRepositoryImpl> {
  private final Provider<ExternalAuthProviderDatasource> firstDatasourceProvider;

  private final Provider<ExternalAuthProviderDatasource> secondDatasourceProvider;

  public ExternalAuthProviderRepositoryImpl_Factory(
      Provider<ExternalAuthProviderDatasource> firstDatasourceProvider,
      Provider<ExternalAuthProviderDatasource> secondDatasourceProvider) {
    this.firstDatasourceProvider = firstDatasourceProvider;
    this.secondDatasourceProvider = secondDatasourceProvider;
  }

  @Override
  public ExternalAuthProviderRepositoryImpl get() {
    // Swapping these arguments would still compile, since both have one type, so the order here
    // must match the constructor's parameter order. Otherwise the repository would silently
    // receive its datasources reversed.
    return newInstance(firstDatasourceProvider.get(), secondDatasourceProvider.get());
  }

  public static ExternalAuthProviderRepositoryImpl_Factory create(
      Provider<ExternalAuthProviderDatasource> firstDatasourceProvider,
      Provider<ExternalAuthProviderDatasource> secondDatasourceProvider) {
    return new ExternalAuthProviderRepositoryImpl_Factory(firstDatasourceProvider, secondDatasourceProvider);
  }

  public static ExternalAuthProviderRepositoryImpl newInstance(
      ExternalAuthProviderDatasource firstDatasource,
      ExternalAuthProviderDatasource secondDatasource) {
    return new ExternalAuthProviderRepositoryImpl(firstDatasource, secondDatasource);
  }
}
