/*
 * Produces FCMServiceImpl objects from an API client provider and a String provider. get resolves
 * both in order and passes them to newInstance, which calls the constructor, so each get returns a
 * new service.
 */
package com.zenvitec.booster.internal.feature.notification.infrastructure;

import com.zenvitec.booster.internal.library.network.BuzzBoosterApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCMServiceImpl_Factory implements Factory<FCMServiceImpl> {
  private final Provider<BuzzBoosterApi> buzzBoosterApiProvider;

  /**
   * Typed only as String; it reaches the constructor as userId.
   */
  private final Provider<String> stringProvider;

  public FCMServiceImpl_Factory(Provider<BuzzBoosterApi> buzzBoosterApiProvider,
      Provider<String> stringProvider) {
    this.buzzBoosterApiProvider = buzzBoosterApiProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public FCMServiceImpl get() {
    // The String must come second; any String provider would compile in that slot.
    return newInstance(buzzBoosterApiProvider.get(), stringProvider.get());
  }

  public static FCMServiceImpl_Factory create(Provider<BuzzBoosterApi> buzzBoosterApiProvider,
      Provider<String> stringProvider) {
    return new FCMServiceImpl_Factory(buzzBoosterApiProvider, stringProvider);
  }

  public static FCMServiceImpl newInstance(BuzzBoosterApi buzzBoosterApi, String userId) {
    // userId is passed through unchanged, with no check for null or empty.
    return new FCMServiceImpl(buzzBoosterApi, userId);
  }
}
