/*
 * Provides PerformHapticFeedbackUseCase. It resolves an Android Context from contextProvider and
 * passes it to the base module's providePerformHapticFeedbackUseCase, and the result is handed to
 * v.checkNotNullFromProvides before it is returned.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.haptic.domain.usecase.PerformHapticFeedbackUseCase;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvidePerformHapticFeedbackUseCaseFactory implements Factory<PerformHapticFeedbackUseCase> {
  /**
   * Holding a provider rather than a Context puts off the lookup until get(), so the factory
   * itself never keeps a Context reference.
   */
  public final Provider<Context> contextProvider;

  public BuzzAdBenefitBaseModule_ProvidePerformHapticFeedbackUseCaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PerformHapticFeedbackUseCase get() {
    return providePerformHapticFeedbackUseCase(contextProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvidePerformHapticFeedbackUseCaseFactory create(
      Provider<Context> contextProvider) {
    return new BuzzAdBenefitBaseModule_ProvidePerformHapticFeedbackUseCaseFactory(contextProvider);
  }

  /**
   * Static form for callers that already have a Context.
   */
  public static PerformHapticFeedbackUseCase providePerformHapticFeedbackUseCase(Context context) {
    PerformHapticFeedbackUseCase useCase = BuzzAdBenefitBaseModule.INSTANCE.providePerformHapticFeedbackUseCase(context);
    v.checkNotNullFromProvides(useCase);
    return useCase;
  }
}
