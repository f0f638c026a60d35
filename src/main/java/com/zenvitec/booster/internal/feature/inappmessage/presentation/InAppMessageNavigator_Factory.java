/*
 * Produces InAppMessageNavigator objects from providers of a skip service, an in-app message
 * fetcher and a config fetcher. create wraps the three providers in a factory. get resolves each
 * provider in constructor order and hands the values to newInstance, which calls the constructor.
 * newInstance can also be used alone when the three values are already at hand.
 */
package com.zenvitec.booster.internal.feature.inappmessage.presentation;

import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBuzzBoosterConfig;
import com.zenvitec.booster.internal.feature.inappmessage.domain.FetchInAppMessages;
import com.zenvitec.booster.internal.feature.inappmessage.domain.SkipInAppMessageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppMessageNavigator_Factory implements Factory<InAppMessageNavigator> {
  /**
   * Held as providers so each get call can resolve its dependencies again, not once at
   * construction.
   */
  private final Provider<SkipInAppMessageService> skipInAppMessageServiceProvider;

  private final Provider<FetchInAppMessages> fetchInAppMessagesProvider;

  private final Provider<FetchBuzzBoosterConfig> fetchBuzzBoosterConfigProvider;

  public InAppMessageNavigator_Factory(
      Provider<SkipInAppMessageService> skipInAppMessageServiceProvider,
      Provider<FetchInAppMessages> fetchInAppMessagesProvider,
      Provider<FetchBuzzBoosterConfig> fetchBuzzBoosterConfigProvider) {
    this.skipInAppMessageServiceProvider = skipInAppMessageServiceProvider;
    this.fetchInAppMessagesProvider = fetchInAppMessagesProvider;
    this.fetchBuzzBoosterConfigProvider = fetchBuzzBoosterConfigProvider;
  }

  @Override
  public InAppMessageNavigator get() {
    // Arguments are evaluated left to right, so the skip service is resolved first; because
    // newInstance calls new, every get returns a distinct navigator.
    return newInstance(skipInAppMessageServiceProvider.get(), fetchInAppMessagesProvider.get(), fetchBuzzBoosterConfigProvider.get());
  }

  public static InAppMessageNavigator_Factory create(
      Provider<SkipInAppMessageService> skipInAppMessageServiceProvider,
      Provider<FetchInAppMessages> fetchInAppMessagesProvider,
      Provider<FetchBuzzBoosterConfig> fetchBuzzBoosterConfigProvider) {
    // Only stores the providers; none of them is resolved until get is called.
    return new InAppMessageNavigator_Factory(skipInAppMessageServiceProvider, fetchInAppMessagesProvider, fetchBuzzBoosterConfigProvider);
  }

  public static InAppMessageNavigator newInstance(
      SkipInAppMessageService skipInAppMessageService, FetchInAppMessages fetchInAppMessages,
      FetchBuzzBoosterConfig fetchBuzzBoosterConfig) {
    // Argument order must match the navigator's constructor; values are passed through without
    // null checks.
    return new InAppMessageNavigator(skipInAppMessageService, fetchInAppMessages, fetchBuzzBoosterConfig);
  }
}
