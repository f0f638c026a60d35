/*
 * Produces a CustomPreviewMessageConfigRemoteDataSource around a CustomPreviewMessageHttpClient
 * obtained from httpClientProvider. Each get() gives a new data source, and whether the client is
 * shared depends on how that provider is bound.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.remote;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CustomPreviewMessageConfigRemoteDataSource_Factory implements Factory<CustomPreviewMessageConfigRemoteDataSource> {
  public final Provider<CustomPreviewMessageHttpClient> httpClientProvider;

  public CustomPreviewMessageConfigRemoteDataSource_Factory(
      Provider<CustomPreviewMessageHttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public CustomPreviewMessageConfigRemoteDataSource get() {
    return newInstance(httpClientProvider.get());
  }

  public static CustomPreviewMessageConfigRemoteDataSource_Factory create(
      Provider<CustomPreviewMessageHttpClient> httpClientProvider) {
    return new CustomPreviewMessageConfigRemoteDataSource_Factory(httpClientProvider);
  }

  /**
   * Hands the client to the constructor unchanged, so code outside injection can supply its own
   * CustomPreviewMessageHttpClient.
   */
  public static CustomPreviewMessageConfigRemoteDataSource newInstance(
      CustomPreviewMessageHttpClient httpClient) {
    return new CustomPreviewMessageConfigRemoteDataSource(httpClient);
  }
}
