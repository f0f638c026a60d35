/*
 * Builds CustomPreviewMessageUseCase instances for dependency injection: get() reads a text and a
 * repository from the two providers and passes them to newInstance, which calls the use case
 * constructor directly.
 */
package com.zenvitec.buzzad.benefit.pop.preview.domain;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CustomPreviewMessageUseCase_Factory implements Factory<CustomPreviewMessageUseCase> {
  public final Provider<String> textProvider;

  public final Provider<CustomPreviewMessageRepository> repositoryProvider;

  public CustomPreviewMessageUseCase_Factory(Provider<String> textProvider,
      Provider<CustomPreviewMessageRepository> repositoryProvider) {
    this.textProvider = textProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CustomPreviewMessageUseCase get() {
    // Both providers are read on every call and this factory keeps no instance, so whether callers
    // share one use case depends only on what the providers return.
    return newInstance(textProvider.get(), repositoryProvider.get());
  }

  public static CustomPreviewMessageUseCase_Factory create(Provider<String> textProvider,
      Provider<CustomPreviewMessageRepository> repositoryProvider) {
    return new CustomPreviewMessageUseCase_Factory(textProvider, repositoryProvider);
  }

  public static CustomPreviewMessageUseCase newInstance(String text,
      CustomPreviewMessageRepository repository) {
    return new CustomPreviewMessageUseCase(text, repository);
  }
}
