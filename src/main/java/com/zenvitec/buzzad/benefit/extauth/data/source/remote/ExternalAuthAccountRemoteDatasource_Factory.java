/*
 * Supplies ExternalAuthAccountRemoteDatasource to dagger. The factory stores a provider of
 * ExternalAuthServiceApi, and each get fetches the API and constructs a separate datasource with
 * it.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountRemoteDatasource_Factory implements Factory<ExternalAuthAccountRemoteDatasource> {
  private final Provider<ExternalAuthServiceApi> apiProvider;

  public ExternalAuthAccountRemoteDatasource_Factory(Provider<ExternalAuthServiceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ExternalAuthAccountRemoteDatasource get() {
    return newInstance(apiProvider.get());
  }

  public static ExternalAuthAccountRemoteDatasource_Factory create(
      Provider<ExternalAuthServiceApi> apiProvider) {
    return new ExternalAuthAccountRemoteDatasource_Factory(apiProvider);
  }

  /**
   * Lets a caller that already holds an API object build the datasource without going through a
   * provider.
   */
  public static ExternalAuthAccountRemoteDatasource newInstance(ExternalAuthServiceApi api) {
    return new ExternalAuthAccountRemoteDatasource(api);
  }
}
