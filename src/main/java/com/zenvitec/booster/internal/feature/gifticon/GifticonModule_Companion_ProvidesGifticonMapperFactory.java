/*
 * Exposes the GifticonMapper from GifticonModule's companion as a Dagger Factory. The factory
 * holds no state, so create always returns one shared instance kept in a lazily initialised holder
 * class.
 */
package com.zenvitec.booster.internal.feature.gifticon;

import com.zenvitec.booster.internal.feature.gifticon.infrastructure.mapper.GifticonMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GifticonModule_Companion_ProvidesGifticonMapperFactory implements Factory<GifticonMapper> {
  @Override
  public GifticonMapper get() {
    return providesGifticonMapper();
  }

  public static GifticonModule_Companion_ProvidesGifticonMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GifticonMapper providesGifticonMapper() {
    // checkNotNullFromProvides throws a NullPointerException if the companion method returns null.
    return Preconditions.checkNotNullFromProvides(GifticonModule.Companion.providesGifticonMapper());
  }

  /**
   * The JVM initialises this holder on first access to INSTANCE, which gives lazy, thread-safe
   * creation with no locking.
   */
  private abstract static class InstanceHolder {
    private static final GifticonModule_Companion_ProvidesGifticonMapperFactory INSTANCE = new GifticonModule_Companion_ProvidesGifticonMapperFactory();
  }
}
