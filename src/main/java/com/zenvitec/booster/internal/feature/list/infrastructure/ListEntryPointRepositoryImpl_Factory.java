/*
 * Produces ListEntryPointRepositoryImpl objects from an API client, a String and a config fetcher.
 * get resolves the three providers in order and passes the values to newInstance, which calls the
 * constructor. As a result, each get yields a new repository. create only stores the providers.
 */
package com.zenvitec.booster.internal.feature.list.infrastructure;

import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBuzzBoosterConfig;
import com.zenvitec.booster.internal.library.network.BuzzBoosterApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListEntryPointRepositoryImpl_Factory implements Factory<ListEntryPointRepositoryImpl> {
  private final Provider<BuzzBoosterApi> buzzBoosterApiProvider;

  /**
   * Typed only as String; newInstance passes this value to the constructor as appKey, so the
   * binding behind it must supply that key.
   */
  private final Provider<String> stringProvider;

  private final Provider<FetchBuzzBoosterConfig> fetchBuzzBoosterConfigProvider;

  public ListEntryPointRepositoryImpl_Factory(Provider<BuzzBoosterApi> buzzBoosterApiProvider,
      Provider<String> stringProvider,
      Provider<FetchBuzzBoosterConfig> fetchBuzzBoosterConfigProvider) {
    this.buzzBoosterApiProvider = buzzBoosterApiProvider;
    this.stringProvider = stringProvider;
    this.fetchBuzzBoosterConfigProvider = fetchBuzzBoosterConfigProvider;
  }

  @Override
  public ListEntryPointRepositoryImpl get() {
    // The String sits in the second position; any String provider compiles there, so wiring the
    // wrong one would only show at run time.
    return newInstance(buzzBoosterApiProvider.get(), stringProvider.get(), fetchBuzzBoosterConfigProvider.get());
  }

  public static ListEntryPointRepositoryImpl_Factory create(
      Provider<BuzzBoosterApi> buzzBoosterApiProvider, Provider<String> stringProvider,
      Provider<FetchBuzzBoosterConfig> fetchBuzzBoosterConfigProvider) {
    return new ListEntryPointRepositoryImpl_Factory(buzzBoosterApiProvider, stringProvider, fetchBuzzBoosterConfigProvider);
  }

  /**
   * The second parameter is named appKey and goes to the constructor unchanged, with no check for
   * null or empty.
   */
  public static ListEntryPointRepositoryImpl newInstance(BuzzBoosterApi buzzBoosterApi, String appKey,
      FetchBuzzBoosterConfig fetchBuzzBoosterConfig) {
    return new ListEntryPointRepositoryImpl(buzzBoosterApi, appKey, fetchBuzzBoosterConfig);
  }
}
