/*
 * Hands out the OverlayConfigProvider built by
 * BuzzAdBenefitModule.INSTANCE.provideOverlayConfigProvider, passing it through
 * v.checkNotNullFromProvides on the way out. With no inputs the factory is stateless, and create()
 * always returns the one holder instance.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.nativead.domain.OverlayConfigProvider;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

public final class BuzzAdBenefitModule_ProvideOverlayConfigProviderFactory implements Factory<OverlayConfigProvider> {
  @Override
  public OverlayConfigProvider get() {
    // Only forwards to the static method, so both paths yield the same value.
    return provideOverlayConfigProvider();
  }

  public static BuzzAdBenefitModule_ProvideOverlayConfigProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OverlayConfigProvider provideOverlayConfigProvider() {
    OverlayConfigProvider provider = BuzzAdBenefitModule.INSTANCE.provideOverlayConfigProvider();
    v.checkNotNullFromProvides(provider);
    return provider;
  }

  private static final class InstanceHolder {
    private static final BuzzAdBenefitModule_ProvideOverlayConfigProviderFactory INSTANCE = new BuzzAdBenefitModule_ProvideOverlayConfigProviderFactory();
  }
}
