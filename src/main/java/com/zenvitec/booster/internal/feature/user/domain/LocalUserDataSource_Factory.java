/*
 * Builds LocalUserDataSource objects for dependency injection. get() pulls a SharedPreferences
 * from the stored provider and passes it to newInstance, which calls the constructor. A new data
 * source is made on every get() call, because the factory keeps nothing between calls.
 */
package com.zenvitec.booster.internal.feature.user.domain;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalUserDataSource_Factory implements Factory<LocalUserDataSource> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LocalUserDataSource_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalUserDataSource get() {
    return newInstance(preferencesProvider.get());
  }

  public static LocalUserDataSource_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new LocalUserDataSource_Factory(preferencesProvider);
  }

  public static LocalUserDataSource newInstance(SharedPreferences preferences) {
    return new LocalUserDataSource(preferences);
  }
}
