/*
 * Builds ExternalAuthAccountAuthorizationStateRemoteDatasource for dagger around an
 * ExternalAuthServiceApi. create keeps an API provider, and get resolves the API and passes it to
 * newInstance for a fresh datasource per call.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountAuthorizationStateRemoteDatasource_Factory implements Factory<ExternalAuthAccountAuthorizationStateRemoteDatasource> {
  private final Provider<ExternalAuthServiceApi> apiProvider;

  public ExternalAuthAccountAuthorizationStateRemoteDatasource_Factory(
      Provider<ExternalAuthServiceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ExternalAuthAccountAuthorizationStateRemoteDatasource get() {
    // The API is resolved lazily here, so building the factory neither creates nor looks up the
    // API object.
    return newInstance(apiProvider.get());
  }

  public static ExternalAuthAccountAuthorizationStateRemoteDatasource_Factory create(
      Provider<ExternalAuthServiceApi> apiProvider) {
    return new ExternalAuthAccountAuthorizationStateRemoteDatasource_Factory(apiProvider);
  }

  public static ExternalAuthAccountAuthorizationStateRemoteDatasource newInstance(
      ExternalAuthServiceApi api) {
    return new ExternalAuthAccountAuthorizationStateRemoteDatasource(api);
  }
}
