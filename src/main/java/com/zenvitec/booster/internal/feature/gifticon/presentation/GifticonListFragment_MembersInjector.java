/*
 * Sets the viewModelFactory field of a GifticonListFragment after it exists. injectMembers asks
 * the stored provider for a GifticonViewModelFactory and assigns it through the static
 * injectViewModelFactory.
 */
package com.zenvitec.booster.internal.feature.gifticon.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GifticonListFragment_MembersInjector implements MembersInjector<GifticonListFragment> {
  private final Provider<GifticonViewModelFactory> viewModelFactoryProvider;

  public GifticonListFragment_MembersInjector(
      Provider<GifticonViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<GifticonListFragment> create(
      Provider<GifticonViewModelFactory> viewModelFactoryProvider) {
    return new GifticonListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GifticonListFragment instance) {
    // The provider is resolved on every injection, so each fragment gets whatever that binding
    // yields, whether a fresh object or a shared one.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(GifticonListFragment instance,
      GifticonViewModelFactory viewModelFactory) {
    // Plain field write; the field must remain non-private for this to compile.
    instance.viewModelFactory = viewModelFactory;
  }
}
