/*
 * Produces RemotePointDataSource objects from a BuzzBoosterApi and a String, each obtained from a
 * stored provider when get() runs and passed positionally to the constructor.
 */
package com.zenvitec.booster.internal.feature.point.infrastructure;

import com.zenvitec.booster.internal.library.network.BuzzBoosterApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemotePointDataSource_Factory implements Factory<RemotePointDataSource> {
  private final Provider<BuzzBoosterApi> apiProvider;

  /**
   * Plain String binding with no qualifier here; whatever value the graph binds to String is what
   * the data source receives.
   */
  private final Provider<String> stringProvider;

  public RemotePointDataSource_Factory(Provider<BuzzBoosterApi> apiProvider,
      Provider<String> stringProvider) {
    this.apiProvider = apiProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public RemotePointDataSource get() {
    return newInstance(apiProvider.get(), stringProvider.get());
  }

  public static RemotePointDataSource_Factory create(Provider<BuzzBoosterApi> apiProvider,
      Provider<String> stringProvider) {
    return new RemotePointDataSource_Factory(apiProvider, stringProvider);
  }

  /**
   * The api comes first and the String second, matching the constructor; callers that bypass get()
   * must supply both themselves.
   */
  public static RemotePointDataSource newInstance(BuzzBoosterApi api, String string) {
    return new RemotePointDataSource(api, string);
  }
}
