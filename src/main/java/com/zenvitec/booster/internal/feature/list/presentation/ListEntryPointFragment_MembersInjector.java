/*
 * Fills the view model factory and image loader fields of an existing ListEntryPointFragment.
 * injectMembers asks each provider for a value and writes it through a public static setter.
 * Callers that hold the values can use those setters directly.
 */
package com.zenvitec.booster.internal.feature.list.presentation;

import com.zenvitec.booster.internal.library.imageloader.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListEntryPointFragment_MembersInjector implements MembersInjector<ListEntryPointFragment> {
  /**
   * Provider of the factory used for the fragment's view model, resolved once per injectMembers
   * call.
   */
  private final Provider<ListEntryPointViewModelFactory> listEntryPointViewModelFactoryProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public ListEntryPointFragment_MembersInjector(
      Provider<ListEntryPointViewModelFactory> listEntryPointViewModelFactoryProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.listEntryPointViewModelFactoryProvider = listEntryPointViewModelFactoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ListEntryPointFragment> create(
      Provider<ListEntryPointViewModelFactory> listEntryPointViewModelFactoryProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new ListEntryPointFragment_MembersInjector(listEntryPointViewModelFactoryProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(ListEntryPointFragment instance) {
    // The two writes are independent, so their order does not matter; if the first provider
    // throws, imageLoader is left unset.
    injectViewModelFactory(instance, listEntryPointViewModelFactoryProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectViewModelFactory(ListEntryPointFragment instance,
      ListEntryPointViewModelFactory viewModelFactory) {
    // A direct field write, so the fragment's viewModelFactory field must be reachable from this
    // package; null is stored as given.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectImageLoader(ListEntryPointFragment instance, ImageLoader imageLoader) {
    // Stored as given, with no null check.
    instance.imageLoader = imageLoader;
  }
}
