/*
 * Produces ListEntryPointViewModelFactory objects from a FetchListEntryPoints provider and a
 * String provider. get resolves both and passes them to newInstance, which calls the constructor,
 * so every get returns a new factory.
 */
package com.zenvitec.booster.internal.feature.list.presentation;

import com.zenvitec.booster.internal.feature.list.domain.FetchListEntryPoints;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListEntryPointViewModelFactory_Factory implements Factory<ListEntryPointViewModelFactory> {
  private final Provider<FetchListEntryPoints> fetchListEntryPointsProvider;

  /**
   * Typed only as String; newInstance passes it on as userId, so the binding behind it must supply
   * that id.
   */
  private final Provider<String> stringProvider;

  public ListEntryPointViewModelFactory_Factory(
      Provider<FetchListEntryPoints> fetchListEntryPointsProvider,
      Provider<String> stringProvider) {
    this.fetchListEntryPointsProvider = fetchListEntryPointsProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public ListEntryPointViewModelFactory get() {
    // The fetcher comes first and the String second; this order must match newInstance's
    // parameters.
    return newInstance(fetchListEntryPointsProvider.get(), stringProvider.get());
  }

  public static ListEntryPointViewModelFactory_Factory create(
      Provider<FetchListEntryPoints> fetchListEntryPointsProvider,
      Provider<String> stringProvider) {
    return new ListEntryPointViewModelFactory_Factory(fetchListEntryPointsProvider, stringProvider);
  }

  public static ListEntryPointViewModelFactory newInstance(
      FetchListEntryPoints fetchListEntryPoints, String userId) {
    // The String parameter is named userId and is passed to the constructor unchanged.
    return new ListEntryPointViewModelFactory(fetchListEntryPoints, userId);
  }
}
