/*
 * Supplies RemoteInAppMessageDataSource objects built from the network API and a String. Both are
 * held as providers and resolved only when get runs. get then passes them to newInstance in
 * constructor order, creating a new data source on each call.
 */
package com.zenvitec.booster.internal.feature.inappmessage.infrastructure;

import com.zenvitec.booster.internal.library.network.BuzzBoosterApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteInAppMessageDataSource_Factory implements Factory<RemoteInAppMessageDataSource> {
  private final Provider<BuzzBoosterApi> apiProvider;

  /**
   * This is an unqualified String binding. Which value it carries is decided by the graph wiring,
   * and it is forwarded unchanged as the constructor's second argument.
   */
  private final Provider<String> stringProvider;

  public RemoteInAppMessageDataSource_Factory(Provider<BuzzBoosterApi> apiProvider,
      Provider<String> stringProvider) {
    this.apiProvider = apiProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public RemoteInAppMessageDataSource get() {
    // The API is resolved before the String. Both are fetched anew for every data source built.
    return newInstance(apiProvider.get(), stringProvider.get());
  }

  public static RemoteInAppMessageDataSource_Factory create(Provider<BuzzBoosterApi> apiProvider,
      Provider<String> stringProvider) {
    return new RemoteInAppMessageDataSource_Factory(apiProvider, stringProvider);
  }

  public static RemoteInAppMessageDataSource newInstance(BuzzBoosterApi api, String string) {
    return new RemoteInAppMessageDataSource(api, string);
  }
}
