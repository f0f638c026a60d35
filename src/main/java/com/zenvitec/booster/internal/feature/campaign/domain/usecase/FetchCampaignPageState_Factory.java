/*
 * Supplies FetchCampaignPageState objects built around a CampaignRepository; create() and the
 * constructor only keep the repository provider, and each get() pulls a repository from it and
 * constructs a new use case through newInstance.
 */
package com.zenvitec.booster.internal.feature.campaign.domain.usecase;

import com.zenvitec.booster.internal.feature.campaign.domain.repository.CampaignRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchCampaignPageState_Factory implements Factory<FetchCampaignPageState> {
  private final Provider<CampaignRepository> repositoryProvider;

  public FetchCampaignPageState_Factory(Provider<CampaignRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchCampaignPageState get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchCampaignPageState_Factory create(Provider<CampaignRepository> repositoryProvider) {
    return new FetchCampaignPageState_Factory(repositoryProvider);
  }

  /**
   * Static, so callers that already hold a repository can build the use case without any provider.
   */
  public static FetchCampaignPageState newInstance(CampaignRepository repository) {
    return new FetchCampaignPageState(repository);
  }
}
