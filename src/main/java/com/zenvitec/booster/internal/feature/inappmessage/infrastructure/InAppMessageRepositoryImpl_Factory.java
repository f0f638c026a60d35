/*
 * Supplies InAppMessageRepositoryImpl objects. get resolves a RemoteInAppMessageDataSource from
 * the stored provider and passes it to newInstance, so every call creates a new repository
 * wrapping the source that the provider returns.
 */
package com.zenvitec.booster.internal.feature.inappmessage.infrastructure;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppMessageRepositoryImpl_Factory implements Factory<InAppMessageRepositoryImpl> {
  private final Provider<RemoteInAppMessageDataSource> sourceProvider;

  public InAppMessageRepositoryImpl_Factory(
      Provider<RemoteInAppMessageDataSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public InAppMessageRepositoryImpl get() {
    return newInstance(sourceProvider.get());
  }

  public static InAppMessageRepositoryImpl_Factory create(
      Provider<RemoteInAppMessageDataSource> sourceProvider) {
    return new InAppMessageRepositoryImpl_Factory(sourceProvider);
  }

  /**
   * Builds without a provider when the data source is already available.
   */
  public static InAppMessageRepositoryImpl newInstance(RemoteInAppMessageDataSource source) {
    return new InAppMessageRepositoryImpl(source);
  }
}
