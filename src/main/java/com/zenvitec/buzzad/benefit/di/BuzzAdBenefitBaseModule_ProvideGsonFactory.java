/*
 * Provides the Gson instance from BuzzAdBenefitBaseModule.INSTANCE.provideGson, which takes no
 * inputs. create() always returns the one stateless factory held in InstanceHolder.
 */
package com.zenvitec.buzzad.benefit.di;

import com.fsn.cauly.Y.v;
import com.google.gson.Gson;

import dagger.internal.Factory;

public final class BuzzAdBenefitBaseModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static BuzzAdBenefitBaseModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Nothing is cached here, so each call asks the module again.
   */
  public static Gson provideGson() {
    Gson gson = BuzzAdBenefitBaseModule.INSTANCE.provideGson();
    v.checkNotNullFromProvides(gson);
    return gson;
  }

  private static final class InstanceHolder {
    private static final BuzzAdBenefitBaseModule_ProvideGsonFactory INSTANCE = new BuzzAdBenefitBaseModule_ProvideGsonFactory();
  }
}
