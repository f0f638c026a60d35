/*
 * Dagger factory that supplies a PerformHapticFeedbackUseCase built from a Context. get() takes a
 * fresh Context from the injected provider and passes it to the static
 * providePerformHapticFeedbackUseCase, which delegates to FeedModule.Companion and checks the
 * result before returning it. Generated component code can obtain the factory through create(), or
 * call the static method directly when it already holds a Context.
 */
package com.zenvitec.buzzad.benefit.feed.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.haptic.domain.usecase.PerformHapticFeedbackUseCase;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedModule_Companion_ProvidePerformHapticFeedbackUseCaseFactory implements Factory<PerformHapticFeedbackUseCase> {
  public final Provider<Context> contextProvider;

  public FeedModule_Companion_ProvidePerformHapticFeedbackUseCaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PerformHapticFeedbackUseCase get() {
    // No instance is cached here, so each get() call asks the module again.
    return providePerformHapticFeedbackUseCase(contextProvider.get());
  }

  public static FeedModule_Companion_ProvidePerformHapticFeedbackUseCaseFactory create(
      Provider<Context> contextProvider) {
    return new FeedModule_Companion_ProvidePerformHapticFeedbackUseCaseFactory(contextProvider);
  }

  public static PerformHapticFeedbackUseCase providePerformHapticFeedbackUseCase(Context context) {
    PerformHapticFeedbackUseCase useCase = FeedModule.Companion.providePerformHapticFeedbackUseCase(context);
    v.checkNotNullFromProvides(useCase);
    return useCase;
  }
}
