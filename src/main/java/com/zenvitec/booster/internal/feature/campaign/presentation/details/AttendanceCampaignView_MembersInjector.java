/*
 * Fills the imageLoader field of an already constructed AttendanceCampaignView. injectMembers
 * reads the stored ImageLoader provider and delegates to the static injectImageLoader, which
 * writes the field directly; the view must exist before this runs, and the field keeps its earlier
 * value until it does.
 */
package com.zenvitec.booster.internal.feature.campaign.presentation.details;

import com.zenvitec.booster.internal.library.imageloader.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttendanceCampaignView_MembersInjector implements MembersInjector<AttendanceCampaignView> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public AttendanceCampaignView_MembersInjector(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<AttendanceCampaignView> create(
      Provider<ImageLoader> imageLoaderProvider) {
    return new AttendanceCampaignView_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(AttendanceCampaignView instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(AttendanceCampaignView instance, ImageLoader imageLoader) {
    // A direct field write, so the field cannot be private.
    instance.imageLoader = imageLoader;
  }
}
