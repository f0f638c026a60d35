/*
 * Provides the Gson instance defined by NetworkModule.Companion.providesGson. It has no inputs, so
 * create() returns one shared factory that InstanceHolder creates lazily.
 */
package com.zenvitec.booster.internal.library.network.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_Companion_ProvidesGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return providesGson();
  }

  public static NetworkModule_Companion_ProvidesGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson providesGson() {
    // A null from the module method throws here, so callers of get() can rely on getting a Gson
    // that is not null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.providesGson());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_Companion_ProvidesGsonFactory INSTANCE = new NetworkModule_Companion_ProvidesGsonFactory();
  }
}
