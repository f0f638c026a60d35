/*
 * Provides ExternalAuthProviderRemoteDatasource to dagger by resolving an ExternalAuthServiceApi
 * from the stored provider on each get and handing it to newInstance.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthProviderRemoteDatasource_Factory implements Factory<ExternalAuthProviderRemoteDatasource> {
  /**
   * Same API provider type as the other remote datasource factories; whether they receive one
   * shared API instance is decided by that provider, not here.
   */
  private final Provider<ExternalAuthServiceApi> apiProvider;

  public ExternalAuthProviderRemoteDatasource_Factory(
      Provider<ExternalAuthServiceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ExternalAuthProviderRemoteDatasource get() {
    return newInstance(apiProvider.get());
  }

  public static ExternalAuthProviderRemoteDatasource_Factory create(
      Provider<ExternalAuthServiceApi> apiProvider) {
    return new ExternalAuthProviderRemoteDatasource_Factory(apiProvider);
  }

  public static ExternalAuthProviderRemoteDatasource newInstance(ExternalAuthServiceApi api) {
    return new ExternalAuthProviderRemoteDatasource(api);
  }
}
