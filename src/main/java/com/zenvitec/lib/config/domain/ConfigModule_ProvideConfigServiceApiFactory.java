/*
 * Dagger factory that wraps ConfigModule.provideConfigServiceApi. Each get calls the module again
 * through the static method, and checkNotNullFromProvides turns a null result into a
 * NullPointerException instead of passing it on.
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.config.api.ConfigServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideConfigServiceApiFactory implements Factory<ConfigServiceApi> {
  private final ConfigModule module;

  public ConfigModule_ProvideConfigServiceApiFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public ConfigServiceApi get() {
    return provideConfigServiceApi(module);
  }

  public static ConfigModule_ProvideConfigServiceApiFactory create(ConfigModule module) {
    return new ConfigModule_ProvideConfigServiceApiFactory(module);
  }

  /**
   * Components call this directly with their own module.
   */
  public static ConfigServiceApi provideConfigServiceApi(ConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigServiceApi());
  }
}
