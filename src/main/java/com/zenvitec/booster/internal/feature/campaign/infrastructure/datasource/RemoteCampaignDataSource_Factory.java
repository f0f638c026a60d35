/*
 * Supplies RemoteCampaignDataSource objects from a BuzzBoosterApi and a URL string. The
 * constructor keeps both providers; get() resolves the API and then the URL and builds a new data
 * source through newInstance on every call.
 */
package com.zenvitec.booster.internal.feature.campaign.infrastructure.datasource;

import com.zenvitec.booster.internal.library.network.BuzzBoosterApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteCampaignDataSource_Factory implements Factory<RemoteCampaignDataSource> {
  private final Provider<BuzzBoosterApi> apiProvider;

  /**
   * Whatever String this provider yields becomes the data source URL; nothing in this class checks
   * its value.
   */
  private final Provider<String> urlProvider;

  public RemoteCampaignDataSource_Factory(Provider<BuzzBoosterApi> apiProvider,
      Provider<String> urlProvider) {
    this.apiProvider = apiProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public RemoteCampaignDataSource get() {
    return newInstance(apiProvider.get(), urlProvider.get());
  }

  public static RemoteCampaignDataSource_Factory create(Provider<BuzzBoosterApi> apiProvider,
      Provider<String> urlProvider) {
    return new RemoteCampaignDataSource_Factory(apiProvider, urlProvider);
  }

  public static RemoteCampaignDataSource newInstance(BuzzBoosterApi api, String url) {
    return new RemoteCampaignDataSource(api, url);
  }
}
