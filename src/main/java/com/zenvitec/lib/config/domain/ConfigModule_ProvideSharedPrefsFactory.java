/*
 * Dagger factory for the SharedPreferences returned by ConfigModule.provideSharedPrefs. Each get
 * delegates to the static method, which calls the module every time and throws
 * NullPointerException if the module returns null.
 */
package com.zenvitec.lib.config.domain;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideSharedPrefsFactory implements Factory<SharedPreferences> {
  private final ConfigModule module;

  public ConfigModule_ProvideSharedPrefsFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPrefs(module);
  }

  public static ConfigModule_ProvideSharedPrefsFactory create(ConfigModule module) {
    return new ConfigModule_ProvideSharedPrefsFactory(module);
  }

  /**
   * Components that hold the module call this directly.
   */
  public static SharedPreferences provideSharedPrefs(ConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPrefs());
  }
}
