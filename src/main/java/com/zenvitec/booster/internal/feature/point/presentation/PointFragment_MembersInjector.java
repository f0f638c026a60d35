/*
 * Fills the injectable fields of an already constructed PointFragment: injectMembers resolves an
 * ImageLoader and a PointViewModelFactory from the stored providers and writes them straight into
 * the fragment's fields. Because the fields are assigned directly, they must stay visible to this
 * package; making them private would break these assignments.
 */
package com.zenvitec.booster.internal.feature.point.presentation;

import com.zenvitec.booster.internal.library.imageloader.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PointFragment_MembersInjector implements MembersInjector<PointFragment> {
  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<PointViewModelFactory> viewModelFactoryProvider;

  public PointFragment_MembersInjector(Provider<ImageLoader> imageLoaderProvider,
      Provider<PointViewModelFactory> viewModelFactoryProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PointFragment> create(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<PointViewModelFactory> viewModelFactoryProvider) {
    return new PointFragment_MembersInjector(imageLoaderProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PointFragment instance) {
    // The image loader is set before the view model factory; each call resolves fresh values and
    // overwrites anything already stored on the instance.
    injectImageLoader(instance, imageLoaderProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * A null instance throws NullPointerException on the field write; the loader itself is stored as
   * given, null included.
   */
  public static void injectImageLoader(PointFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectViewModelFactory(PointFragment instance,
      PointViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
