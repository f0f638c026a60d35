/*
 * Supplies UpdateCampaignPageState objects from a CampaignRepository provider; get() resolves the
 * repository only when called and builds a new use case on every call via newInstance.
 */
package com.zenvitec.booster.internal.feature.campaign.domain.usecase;

import com.zenvitec.booster.internal.feature.campaign.domain.repository.CampaignRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateCampaignPageState_Factory implements Factory<UpdateCampaignPageState> {
  private final Provider<CampaignRepository> repositoryProvider;

  public UpdateCampaignPageState_Factory(Provider<CampaignRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateCampaignPageState get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Same result as calling the constructor directly; no check is made, so a null provider only
   * fails later, when get() runs.
   */
  public static UpdateCampaignPageState_Factory create(
      Provider<CampaignRepository> repositoryProvider) {
    return new UpdateCampaignPageState_Factory(repositoryProvider);
  }

  public static UpdateCampaignPageState newInstance(CampaignRepository repository) {
    return new UpdateCampaignPageState(repository);
  }
}
