/*
 * Dagger members injector that fills the useCase field of an existing RemoteConfig. injectMembers
 * asks the provider for a ConfigUseCase on every call, while the static injectUseCase lets a
 * component pass one it built itself.
 */
package com.zenvitec.lib.config;

import com.zenvitec.lib.config.domain.ConfigUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteConfig_MembersInjector implements MembersInjector<RemoteConfig> {
  private final Provider<ConfigUseCase> useCaseProvider;

  public RemoteConfig_MembersInjector(Provider<ConfigUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  public static MembersInjector<RemoteConfig> create(Provider<ConfigUseCase> useCaseProvider) {
    return new RemoteConfig_MembersInjector(useCaseProvider);
  }

  @Override
  public void injectMembers(RemoteConfig instance) {
    injectUseCase(instance, useCaseProvider.get());
  }

  public static void injectUseCase(RemoteConfig instance, ConfigUseCase useCase) {
    instance.useCase = useCase;
  }
}
