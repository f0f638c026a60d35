/*
 * Builds a new CustomPreviewMessageRepositoryImpl on every get() from two config data sources, a
 * state data source and a PopRemoteConfig. get() reads all four Providers and passes them to
 * newInstance, which calls the constructor with the same argument order. Nothing is cached here.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.repository;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageConfigDataSource;
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageStateDataSource;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;

public final class CustomPreviewMessageRepositoryImpl_Factory implements Factory<CustomPreviewMessageRepositoryImpl> {
  /**
   * The first of two providers with the same type, CustomPreviewMessageConfigDataSource. Only
   * position tells the two apart, so swapping them in create or the constructor still compiles but
   * wires the wrong source.
   */
  public final Provider<CustomPreviewMessageConfigDataSource> configDataSourceProvider;

  public final Provider<CustomPreviewMessageStateDataSource> stateDataSourceProvider;

  /**
   * The second config source of that shared type. It goes third in every argument list, after the
   * state source.
   */
  public final Provider<CustomPreviewMessageConfigDataSource> localConfigDataSourceProvider;

  public final Provider<PopRemoteConfig> remoteConfigProvider;

  public CustomPreviewMessageRepositoryImpl_Factory(
      Provider<CustomPreviewMessageConfigDataSource> configDataSourceProvider,
      Provider<CustomPreviewMessageStateDataSource> stateDataSourceProvider,
      Provider<CustomPreviewMessageConfigDataSource> localConfigDataSourceProvider,
      Provider<PopRemoteConfig> remoteConfigProvider) {
    this.configDataSourceProvider = configDataSourceProvider;
    this.stateDataSourceProvider = stateDataSourceProvider;
    this.localConfigDataSourceProvider = localConfigDataSourceProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public CustomPreviewMessageRepositoryImpl get() {
    return newInstance(configDataSourceProvider.get(), stateDataSourceProvider.get(), localConfigDataSourceProvider.get(), remoteConfigProvider.get());
  }

  public static CustomPreviewMessageRepositoryImpl_Factory create(
      Provider<CustomPreviewMessageConfigDataSource> configDataSourceProvider,
      Provider<CustomPreviewMessageStateDataSource> stateDataSourceProvider,
      Provider<CustomPreviewMessageConfigDataSource> localConfigDataSourceProvider,
      Provider<PopRemoteConfig> remoteConfigProvider) {
    return new CustomPreviewMessageRepositoryImpl_Factory(configDataSourceProvider, stateDataSourceProvider, localConfigDataSourceProvider, remoteConfigProvider);
  }

  /**
   * Arguments follow the repository constructor in this order: config source, state source, local
   * config source, remote config. Because both config sources share a type, the compiler cannot
   * catch a swap between them.
   */
  public static CustomPreviewMessageRepositoryImpl newInstance(
      CustomPreviewMessageConfigDataSource configDataSource,
      CustomPreviewMessageStateDataSource stateDataSource,
      CustomPreviewMessageConfigDataSource localConfigDataSource, PopRemoteConfig remoteConfig) {
    return new CustomPreviewMessageRepositoryImpl(configDataSource, stateDataSource, localConfigDataSource, remoteConfig);
  }
}
