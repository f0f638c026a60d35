/*
 * Supplies FetchExternalPointPlugin objects to the Dagger graph. get takes a
 * FetchBuzzBoosterConfig from the stored provider and passes it to newInstance, which calls the
 * constructor. Because newInstance uses new, each get call returns a fresh plugin, even if the
 * provider hands back a shared config.
 */
package com.zenvitec.booster.internal.feature.externalpoint.domain;

import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBuzzBoosterConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchExternalPointPlugin_Factory implements Factory<FetchExternalPointPlugin> {
  private final Provider<FetchBuzzBoosterConfig> configProvider;

  public FetchExternalPointPlugin_Factory(Provider<FetchBuzzBoosterConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public FetchExternalPointPlugin get() {
    return newInstance(configProvider.get());
  }

  public static FetchExternalPointPlugin_Factory create(Provider<FetchBuzzBoosterConfig> configProvider) {
    return new FetchExternalPointPlugin_Factory(configProvider);
  }

  /**
   * Static and provider-free, so code that already holds a config can build the plugin directly.
   */
  public static FetchExternalPointPlugin newInstance(FetchBuzzBoosterConfig config) {
    return new FetchExternalPointPlugin(config);
  }
}
