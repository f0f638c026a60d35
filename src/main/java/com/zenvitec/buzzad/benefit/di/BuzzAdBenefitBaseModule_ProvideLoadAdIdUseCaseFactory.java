/*
 * Provides LoadAdIdUseCase from BuzzAdBenefitBaseModule.INSTANCE.provideLoadAdIdUseCase, which
 * takes no arguments. The factory therefore has no fields, and create() returns the single
 * instance in InstanceHolder.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

public final class BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory implements Factory<LoadAdIdUseCase> {
  @Override
  public LoadAdIdUseCase get() {
    return provideLoadAdIdUseCase();
  }

  public static BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The module's result is passed to v.checkNotNullFromProvides before it is returned; nothing is
   * cached between calls.
   */
  public static LoadAdIdUseCase provideLoadAdIdUseCase() {
    LoadAdIdUseCase useCase = BuzzAdBenefitBaseModule.INSTANCE.provideLoadAdIdUseCase();
    v.checkNotNullFromProvides(useCase);
    return useCase;
  }

  private static final class InstanceHolder {
    private static final BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory INSTANCE = new BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory();
  }
}
