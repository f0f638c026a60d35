/*
 * Supplies a GetExternalProfileUseCase drawn from a BuzzAdBenefitBaseComponent. get() resolves the
 * component through its provider, and the static provide method asks the BuzzAdBenefitModule
 * singleton for the use case, throwing a NullPointerException on null.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvidesGetExternalProfileUseCaseFactory implements Factory<GetExternalProfileUseCase> {
  private final Provider<BuzzAdBenefitBaseComponent> componentProvider;

  public BuzzAdBenefitModule_ProvidesGetExternalProfileUseCaseFactory(
      Provider<BuzzAdBenefitBaseComponent> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public GetExternalProfileUseCase get() {
    return providesGetExternalProfileUseCase(componentProvider.get());
  }

  /**
   * Each create() call returns a new factory bound to the given component provider. The static
   * provide method serves callers that already hold a component.
   */
  public static BuzzAdBenefitModule_ProvidesGetExternalProfileUseCaseFactory create(
      Provider<BuzzAdBenefitBaseComponent> componentProvider) {
    return new BuzzAdBenefitModule_ProvidesGetExternalProfileUseCaseFactory(componentProvider);
  }

  public static GetExternalProfileUseCase providesGetExternalProfileUseCase(
      BuzzAdBenefitBaseComponent component) {
    return Preconditions.checkNotNullFromProvides(BuzzAdBenefitModule.INSTANCE.providesGetExternalProfileUseCase(component));
  }
}
