/*
 * Injects an ImageLoader into an existing OptInMarketingCampaignView. injectMembers resolves the
 * stored provider at injection time and delegates to the static injectImageLoader, which assigns
 * the view's imageLoader field; calling injectImageLoader directly sets a chosen loader without a
 * provider.
 */
package com.zenvitec.booster.internal.feature.campaign.presentation.details;

import com.zenvitec.booster.internal.library.imageloader.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OptInMarketingCampaignView_MembersInjector implements MembersInjector<OptInMarketingCampaignView> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public OptInMarketingCampaignView_MembersInjector(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<OptInMarketingCampaignView> create(
      Provider<ImageLoader> imageLoaderProvider) {
    return new OptInMarketingCampaignView_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(OptInMarketingCampaignView instance) {
    // Each injection queries the provider again rather than reusing an earlier loader.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(OptInMarketingCampaignView instance,
      ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
