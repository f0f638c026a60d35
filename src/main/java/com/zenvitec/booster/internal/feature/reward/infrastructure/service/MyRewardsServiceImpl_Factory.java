/*
 * Produces MyRewardsServiceImpl objects from a BuzzBoosterApi and a String, both taken from stored
 * providers when get() runs and passed positionally to the constructor.
 */
package com.zenvitec.booster.internal.feature.reward.infrastructure.service;

import com.zenvitec.booster.internal.library.network.BuzzBoosterApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyRewardsServiceImpl_Factory implements Factory<MyRewardsServiceImpl> {
  private final Provider<BuzzBoosterApi> apiProvider;

  /**
   * Unqualified String binding, resolved lazily together with the api.
   */
  private final Provider<String> stringProvider;

  public MyRewardsServiceImpl_Factory(Provider<BuzzBoosterApi> apiProvider,
      Provider<String> stringProvider) {
    this.apiProvider = apiProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public MyRewardsServiceImpl get() {
    // The api is resolved before the string; no result is kept between calls, so each call
    // constructs a separate service.
    return newInstance(apiProvider.get(), stringProvider.get());
  }

  public static MyRewardsServiceImpl_Factory create(Provider<BuzzBoosterApi> apiProvider,
      Provider<String> stringProvider) {
    return new MyRewardsServiceImpl_Factory(apiProvider, stringProvider);
  }

  public static MyRewardsServiceImpl newInstance(BuzzBoosterApi api, String string) {
    return new MyRewardsServiceImpl(api, string);
  }
}
