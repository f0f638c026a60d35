/*
 * Dagger factory that exposes ConfigModule.provideConfigRequest as a Factory. get delegates to the
 * static provideConfigRequest, which calls the module each time and throws NullPointerException if
 * the module returns null.
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.lib.config.domain.model.ConfigRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideConfigRequestFactory implements Factory<ConfigRequest> {
  private final ConfigModule module;

  public ConfigModule_ProvideConfigRequestFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public ConfigRequest get() {
    return provideConfigRequest(module);
  }

  public static ConfigModule_ProvideConfigRequestFactory create(ConfigModule module) {
    return new ConfigModule_ProvideConfigRequestFactory(module);
  }

  /**
   * The static form lets a component call the module without a factory instance.
   */
  public static ConfigRequest provideConfigRequest(ConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigRequest());
  }
}
