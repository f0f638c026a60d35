/*
 * Builds PointRepositoryImpl by resolving a RemotePointDataSource provider inside get() and
 * wrapping the result, so the repository sits directly on top of that data source.
 */
package com.zenvitec.booster.internal.feature.point.infrastructure;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PointRepositoryImpl_Factory implements Factory<PointRepositoryImpl> {
  private final Provider<RemotePointDataSource> sourceProvider;

  public PointRepositoryImpl_Factory(Provider<RemotePointDataSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public PointRepositoryImpl get() {
    // Each call constructs a fresh repository around whatever source the provider returns.
    return newInstance(sourceProvider.get());
  }

  public static PointRepositoryImpl_Factory create(
      Provider<RemotePointDataSource> sourceProvider) {
    return new PointRepositoryImpl_Factory(sourceProvider);
  }

  public static PointRepositoryImpl newInstance(RemotePointDataSource source) {
    return new PointRepositoryImpl(source);
  }
}
