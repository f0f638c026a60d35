/*
 * Supplies SkipInAppMessageService objects backed by Android SharedPreferences. get asks the
 * stored provider for a preferences instance and hands it to newInstance, so each call yields a
 * new service around whatever preferences the graph binds.
 */
package com.zenvitec.booster.internal.feature.inappmessage.domain;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SkipInAppMessageService_Factory implements Factory<SkipInAppMessageService> {
  private final Provider<SharedPreferences> preferencesProvider;

  public SkipInAppMessageService_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SkipInAppMessageService get() {
    return newInstance(preferencesProvider.get());
  }

  public static SkipInAppMessageService_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new SkipInAppMessageService_Factory(preferencesProvider);
  }

  /**
   * Direct construction path for callers that already hold a preferences object.
   */
  public static SkipInAppMessageService newInstance(SharedPreferences preferences) {
    return new SkipInAppMessageService(preferences);
  }
}
