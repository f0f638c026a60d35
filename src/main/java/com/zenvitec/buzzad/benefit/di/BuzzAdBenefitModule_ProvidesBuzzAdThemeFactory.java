/*
 * Hands out the BuzzThemeInternal from BuzzAdBenefitModule.INSTANCE.providesBuzzAdTheme, sending
 * it through v.checkNotNullFromProvides first.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.presentation.BuzzThemeInternal;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

public final class BuzzAdBenefitModule_ProvidesBuzzAdThemeFactory implements Factory<BuzzThemeInternal> {
  @Override
  public BuzzThemeInternal get() {
    return providesBuzzAdTheme();
  }

  /**
   * The factory takes no dependencies, so one instance from the lazy holder below serves every
   * caller.
   */
  public static BuzzAdBenefitModule_ProvidesBuzzAdThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuzzThemeInternal providesBuzzAdTheme() {
    BuzzThemeInternal theme = BuzzAdBenefitModule.INSTANCE.providesBuzzAdTheme();
    v.checkNotNullFromProvides(theme);
    return theme;
  }

  private static final class InstanceHolder {
    private static final BuzzAdBenefitModule_ProvidesBuzzAdThemeFactory INSTANCE = new BuzzAdBenefitModule_ProvidesBuzzAdThemeFactory();
  }
}
