/*
 * Supplies a BuzzAdSessionRepository derived from BuzzAdBenefitCore. get() resolves the core
 * through its provider and passes it to the static provide method, which asks the
 * BuzzAdBenefitBaseModule singleton for the repository.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory implements Factory<BuzzAdSessionRepository> {
  private final Provider<BuzzAdBenefitCore> benefitCoreProvider;

  public BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory(
      Provider<BuzzAdBenefitCore> benefitCoreProvider) {
    this.benefitCoreProvider = benefitCoreProvider;
  }

  @Override
  public BuzzAdSessionRepository get() {
    return provideBuzzAdSessionRepository(benefitCoreProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory create(
      Provider<BuzzAdBenefitCore> benefitCoreProvider) {
    return new BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory(benefitCoreProvider);
  }

  public static BuzzAdSessionRepository provideBuzzAdSessionRepository(
      BuzzAdBenefitCore benefitCore) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // missing repository fails here rather than at its first use.
    return Preconditions.checkNotNullFromProvides(BuzzAdBenefitBaseModule.INSTANCE.provideBuzzAdSessionRepository(benefitCore));
  }
}
