/*
 * Dagger factory for ConfigMetadataMemorySource, which takes no dependencies. create returns one
 * shared factory, while get builds a new source on each call.
 */
package com.zenvitec.lib.config.data;

import dagger.internal.Factory;

public final class ConfigMetadataMemorySource_Factory implements Factory<ConfigMetadataMemorySource> {
  @Override
  public ConfigMetadataMemorySource get() {
    return newInstance();
  }

  public static ConfigMetadataMemorySource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfigMetadataMemorySource newInstance() {
    return new ConfigMetadataMemorySource();
  }

  /**
   * The JVM initializes INSTANCE only when create first touches this holder.
   */
  private abstract static class InstanceHolder {
    private static final ConfigMetadataMemorySource_Factory INSTANCE = new ConfigMetadataMemorySource_Factory();
  }
}
