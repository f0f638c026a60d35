/*
 * Supplies CampaignRepositoryImpl objects that combine a remote and a local campaign data source.
 * The two providers are stored in the constructor and resolved only when get() runs, remote first
 * and local second; both results go to newInstance, which calls the repository constructor, so
 * each get() yields a new repository.
 */
package com.zenvitec.booster.internal.feature.campaign.infrastructure.repository;

import com.zenvitec.booster.internal.feature.campaign.infrastructure.datasource.LocalCampaignDataSource;
import com.zenvitec.booster.internal.feature.campaign.infrastructure.datasource.RemoteCampaignDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampaignRepositoryImpl_Factory implements Factory<CampaignRepositoryImpl> {
  private final Provider<RemoteCampaignDataSource> remoteSourceProvider;

  private final Provider<LocalCampaignDataSource> localSourceProvider;

  public CampaignRepositoryImpl_Factory(Provider<RemoteCampaignDataSource> remoteSourceProvider,
      Provider<LocalCampaignDataSource> localSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public CampaignRepositoryImpl get() {
    // Each call re-queries both providers, so two repositories share data sources only if those
    // providers return shared instances.
    return newInstance(remoteSourceProvider.get(), localSourceProvider.get());
  }

  public static CampaignRepositoryImpl_Factory create(
      Provider<RemoteCampaignDataSource> remoteSourceProvider,
      Provider<LocalCampaignDataSource> localSourceProvider) {
    return new CampaignRepositoryImpl_Factory(remoteSourceProvider, localSourceProvider);
  }

  public static CampaignRepositoryImpl newInstance(RemoteCampaignDataSource remoteSource,
      LocalCampaignDataSource localSource) {
    return new CampaignRepositoryImpl(remoteSource, localSource);
  }
}
