/*
 * Supplies ResolveClickUseCase instances, each built from a RequestLandingInfoUseCase and an
 * AuthManager. get() resolves both from their providers and passes them to newInstance, which
 * constructs a new use case on every call.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResolveClickUseCase_Factory implements Factory<ResolveClickUseCase> {
  public final Provider<RequestLandingInfoUseCase> requestLandingInfoUseCaseProvider;

  public final Provider<AuthManager> authManagerProvider;

  /**
   * Holds two providers; neither is called at construction.
   */
  public ResolveClickUseCase_Factory(
      Provider<RequestLandingInfoUseCase> requestLandingInfoUseCaseProvider,
      Provider<AuthManager> authManagerProvider) {
    this.requestLandingInfoUseCaseProvider = requestLandingInfoUseCaseProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public ResolveClickUseCase get() {
    // Java evaluates the arguments left to right, so the landing-info use case is resolved before
    // the auth manager, matching the constructor's parameter order.
    return newInstance(requestLandingInfoUseCaseProvider.get(), authManagerProvider.get());
  }

  public static ResolveClickUseCase_Factory create(
      Provider<RequestLandingInfoUseCase> requestLandingInfoUseCaseProvider,
      Provider<AuthManager> authManagerProvider) {
    return new ResolveClickUseCase_Factory(requestLandingInfoUseCaseProvider, authManagerProvider);
  }

  public static ResolveClickUseCase newInstance(RequestLandingInfoUseCase requestLandingInfoUseCase,
      AuthManager authManager) {
    return new ResolveClickUseCase(requestLandingInfoUseCase, authManager);
  }
}
