/*
 * Fills the injectable fields of a GifticonActivity, which are a local user data source and an
 * ImageLoader. injectMembers resolves both providers and assigns the results in order, the user
 * data source first. It must run on an existing activity instance, since the fields are set after
 * construction.
 */
package com.zenvitec.booster.internal.feature.gifticon.presentation;

import com.zenvitec.booster.internal.feature.notification.presentation.NotificationEntryActivity_MembersInjector;
import com.zenvitec.booster.internal.feature.user.domain.LocalUserDataSource;
import com.zenvitec.booster.internal.library.imageloader.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GifticonActivity_MembersInjector implements MembersInjector<GifticonActivity> {
  private final Provider<LocalUserDataSource> localUserDataSourceProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public GifticonActivity_MembersInjector(
      Provider<LocalUserDataSource> localUserDataSourceProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.localUserDataSourceProvider = localUserDataSourceProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<GifticonActivity> create(
      Provider<LocalUserDataSource> localUserDataSourceProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new GifticonActivity_MembersInjector(localUserDataSourceProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(GifticonActivity instance) {
    // The user data source field is set through NotificationEntryActivity_MembersInjector's static
    // method, not a method in this class. That method must accept a GifticonActivity, or this line
    // would not compile.
    NotificationEntryActivity_MembersInjector.injectLocalUserDataSource(instance, localUserDataSourceProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Assigns the field directly, so imageLoader must stay accessible from this package. A new
   * provider value is fetched on each injectMembers call.
   */
  public static void injectImageLoader(GifticonActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
