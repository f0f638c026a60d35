/*
 * Dagger factory for ConfigRepositoryImpl, which combines a remote and a local ConfigDataSource
 * with a ConfigMetadataSource. Both data-source providers have the type
 * Provider<ConfigDataSource>, so only argument position tells them apart. The first is passed on
 * as the remote source and the second as the local one, and swapping them at a call site still
 * compiles. get calls every provider each time and returns a new repository.
 */
package com.zenvitec.lib.config.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigRepositoryImpl_Factory implements Factory<ConfigRepositoryImpl> {
  /**
   * The remote and local providers share a type, so keep this order in the constructor, create and
   * newInstance.
   */
  private final Provider<ConfigDataSource> configRemoteDataSourceProvider;

  private final Provider<ConfigDataSource> configLocalDataSourceProvider;

  private final Provider<ConfigMetadataSource> configMetadataSourceProvider;

  public ConfigRepositoryImpl_Factory(
      Provider<ConfigDataSource> configRemoteDataSourceProvider,
      Provider<ConfigDataSource> configLocalDataSourceProvider,
      Provider<ConfigMetadataSource> configMetadataSourceProvider) {
    this.configRemoteDataSourceProvider = configRemoteDataSourceProvider;
    this.configLocalDataSourceProvider = configLocalDataSourceProvider;
    this.configMetadataSourceProvider = configMetadataSourceProvider;
  }

  @Override
  public ConfigRepositoryImpl get() {
    return newInstance(configRemoteDataSourceProvider.get(), configLocalDataSourceProvider.get(), configMetadataSourceProvider.get());
  }

  public static ConfigRepositoryImpl_Factory create(
      Provider<ConfigDataSource> configRemoteDataSourceProvider,
      Provider<ConfigDataSource> configLocalDataSourceProvider,
      Provider<ConfigMetadataSource> configMetadataSourceProvider) {
    return new ConfigRepositoryImpl_Factory(configRemoteDataSourceProvider, configLocalDataSourceProvider, configMetadataSourceProvider);
  }

  public static ConfigRepositoryImpl newInstance(ConfigDataSource configRemoteDataSource,
      ConfigDataSource configLocalDataSource, ConfigMetadataSource configMetadataSource) {
    return new ConfigRepositoryImpl(configRemoteDataSource, configLocalDataSource, configMetadataSource);
  }
}
