/*
 * Supplies FetchInAppMessages objects. get resolves an InAppMessageRepository from the stored
 * provider and passes it to newInstance, which constructs a new use case on each call.
 */
package com.zenvitec.booster.internal.feature.inappmessage.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchInAppMessages_Factory implements Factory<FetchInAppMessages> {
  private final Provider<InAppMessageRepository> repositoryProvider;

  public FetchInAppMessages_Factory(Provider<InAppMessageRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchInAppMessages get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchInAppMessages_Factory create(
      Provider<InAppMessageRepository> repositoryProvider) {
    return new FetchInAppMessages_Factory(repositoryProvider);
  }

  /**
   * Callers that already hold a repository can build the use case without a provider.
   */
  public static FetchInAppMessages newInstance(InAppMessageRepository repository) {
    return new FetchInAppMessages(repository);
  }
}
