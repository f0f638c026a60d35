/*
 * Supplies FetchCampaign objects: the CampaignRepository provider is kept unresolved until get(),
 * which obtains a repository and hands it to newInstance, giving a new FetchCampaign per call.
 */
package com.zenvitec.booster.internal.feature.campaign.domain.usecase;

import com.zenvitec.booster.internal.feature.campaign.domain.repository.CampaignRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchCampaign_Factory implements Factory<FetchCampaign> {
  private final Provider<CampaignRepository> repositoryProvider;

  public FetchCampaign_Factory(Provider<CampaignRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchCampaign get() {
    // Whether repeated calls share one repository depends on the provider passed in, not on this
    // class.
    return newInstance(repositoryProvider.get());
  }

  public static FetchCampaign_Factory create(Provider<CampaignRepository> repositoryProvider) {
    return new FetchCampaign_Factory(repositoryProvider);
  }

  public static FetchCampaign newInstance(CampaignRepository repository) {
    return new FetchCampaign(repository);
  }
}
