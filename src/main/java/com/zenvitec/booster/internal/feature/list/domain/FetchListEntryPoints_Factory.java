/*
 * Produces FetchListEntryPoints objects: get resolves the repository provider and passes the
 * result to newInstance, which calls the constructor, so each get returns a new object.
 */
package com.zenvitec.booster.internal.feature.list.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchListEntryPoints_Factory implements Factory<FetchListEntryPoints> {
  private final Provider<ListEntryPointRepository> listEntryPointRepositoryProvider;

  public FetchListEntryPoints_Factory(
      Provider<ListEntryPointRepository> listEntryPointRepositoryProvider) {
    this.listEntryPointRepositoryProvider = listEntryPointRepositoryProvider;
  }

  @Override
  public FetchListEntryPoints get() {
    // The repository is fetched from the provider on each call, so whether instances share a
    // repository depends on that provider.
    return newInstance(listEntryPointRepositoryProvider.get());
  }

  public static FetchListEntryPoints_Factory create(
      Provider<ListEntryPointRepository> listEntryPointRepositoryProvider) {
    return new FetchListEntryPoints_Factory(listEntryPointRepositoryProvider);
  }

  public static FetchListEntryPoints newInstance(
      ListEntryPointRepository listEntryPointRepository) {
    // Can be called directly with an existing repository; no null check is made.
    return new FetchListEntryPoints(listEntryPointRepository);
  }
}
