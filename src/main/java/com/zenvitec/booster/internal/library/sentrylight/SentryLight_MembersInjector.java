/*
 * Sets the sentryAPI field on a SentryLight that already exists. injectMembers fetches a SentryAPI
 * from the provider each time it runs and passes it to the static injectSentryAPI, which assigns
 * the field directly.
 */
package com.zenvitec.booster.internal.library.sentrylight;

import com.zenvitec.booster.internal.library.sentrylight.network.SentryAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SentryLight_MembersInjector implements MembersInjector<SentryLight> {
  private final Provider<SentryAPI> sentryAPIProvider;

  public SentryLight_MembersInjector(Provider<SentryAPI> sentryAPIProvider) {
    this.sentryAPIProvider = sentryAPIProvider;
  }

  public static MembersInjector<SentryLight> create(Provider<SentryAPI> sentryAPIProvider) {
    return new SentryLight_MembersInjector(sentryAPIProvider);
  }

  @Override
  public void injectMembers(SentryLight instance) {
    injectSentryAPI(instance, sentryAPIProvider.get());
  }

  // Other code can call this directly to set a SentryAPI without going through a provider.
  public static void injectSentryAPI(SentryLight instance, SentryAPI sentryAPI) {
    instance.sentryAPI = sentryAPI;
  }
}
