/*
 * Builds MyRewardsViewModelFactory from the config use case, the FetchMyRewards use case and a
 * String, each from a stored provider. get() resolves all three per call and passes them through
 * newInstance to the constructor, so this class shares no view model factory between calls.
 */
package com.zenvitec.booster.internal.feature.reward.presentation;

import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBuzzBoosterConfig;
import com.zenvitec.booster.internal.feature.reward.domain.usecase.FetchMyRewards;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyRewardsViewModelFactory_Factory implements Factory<MyRewardsViewModelFactory> {
  private final Provider<FetchBuzzBoosterConfig> configProvider;

  private final Provider<FetchMyRewards> rewardsProvider;

  /**
   * Unqualified String binding taken as is from the graph.
   */
  private final Provider<String> stringProvider;

  public MyRewardsViewModelFactory_Factory(Provider<FetchBuzzBoosterConfig> configProvider,
      Provider<FetchMyRewards> rewardsProvider, Provider<String> stringProvider) {
    this.configProvider = configProvider;
    this.rewardsProvider = rewardsProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public MyRewardsViewModelFactory get() {
    // Resolution order is config, rewards, then string; an exception in an earlier provider leaves
    // later ones untouched and no instance is built.
    return newInstance(configProvider.get(), rewardsProvider.get(), stringProvider.get());
  }

  public static MyRewardsViewModelFactory_Factory create(
      Provider<FetchBuzzBoosterConfig> configProvider, Provider<FetchMyRewards> rewardsProvider,
      Provider<String> stringProvider) {
    return new MyRewardsViewModelFactory_Factory(configProvider, rewardsProvider, stringProvider);
  }

  public static MyRewardsViewModelFactory newInstance(FetchBuzzBoosterConfig config,
      FetchMyRewards rewards, String string) {
    return new MyRewardsViewModelFactory(config, rewards, string);
  }
}
