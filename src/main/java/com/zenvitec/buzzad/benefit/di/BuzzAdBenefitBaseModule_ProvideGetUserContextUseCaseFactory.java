/*
 * Supplies a GetUserContextUsecase. get() resolves a UserContextModule from its provider and
 * passes it to the static provide method, which delegates to the BuzzAdBenefitBaseModule singleton
 * and throws if that returns null.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory implements Factory<GetUserContextUsecase> {
  /**
   * Held as a provider rather than a module instance, so the module is resolved at each get() and
   * not when the factory is created.
   */
  private final Provider<UserContextModule> userContextModuleProvider;

  public BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory(
      Provider<UserContextModule> userContextModuleProvider) {
    this.userContextModuleProvider = userContextModuleProvider;
  }

  @Override
  public GetUserContextUsecase get() {
    return provideGetUserContextUseCase(userContextModuleProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory create(
      Provider<UserContextModule> userContextModuleProvider) {
    return new BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory(userContextModuleProvider);
  }

  public static GetUserContextUsecase provideGetUserContextUseCase(
      UserContextModule userContextModule) {
    return Preconditions.checkNotNullFromProvides(BuzzAdBenefitBaseModule.INSTANCE.provideGetUserContextUseCase(userContextModule));
  }
}
