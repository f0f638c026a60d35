/*
 * Builds PageNavigator objects for Dagger: the provider given at construction is kept, and each
 * get() call asks it for a FetchBuzzBoosterConfig and passes that to the PageNavigator constructor
 * through newInstance.
 */
package com.zenvitec.booster.internal.feature.page.presentation;

import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBuzzBoosterConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageNavigator_Factory implements Factory<PageNavigator> {
  private final Provider<FetchBuzzBoosterConfig> configProvider;

  public PageNavigator_Factory(Provider<FetchBuzzBoosterConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public PageNavigator get() {
    // A new PageNavigator is made on every call; whether the config is shared between them depends
    // only on what configProvider returns.
    return newInstance(configProvider.get());
  }

  public static PageNavigator_Factory create(Provider<FetchBuzzBoosterConfig> configProvider) {
    return new PageNavigator_Factory(configProvider);
  }

  public static PageNavigator newInstance(FetchBuzzBoosterConfig config) {
    return new PageNavigator(config);
  }
}
