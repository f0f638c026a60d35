/*
 * Supplies CampaignViewModelFactory objects, which need six collaborators: the campaign fetch use
 * case, the config fetch use case, a campaign action service, a String value, and the use cases
 * that update and fetch page state. The constructor and create() store the six providers; get()
 * resolves them in that fixed order and forwards them positionally to newInstance, which calls the
 * CampaignViewModelFactory constructor. Each get() returns a new factory object.
 */
package com.zenvitec.booster.internal.feature.campaign.presentation.details;

import com.zenvitec.booster.internal.feature.campaign.domain.service.CampaignActionService;
import com.zenvitec.booster.internal.feature.campaign.domain.usecase.FetchCampaign;
import com.zenvitec.booster.internal.feature.campaign.domain.usecase.FetchCampaignPageState;
import com.zenvitec.booster.internal.feature.campaign.domain.usecase.UpdateCampaignPageState;
import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBuzzBoosterConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampaignViewModelFactory_Factory implements Factory<CampaignViewModelFactory> {
  private final Provider<FetchCampaign> campaignProvider;

  private final Provider<FetchBuzzBoosterConfig> configProvider;

  private final Provider<CampaignActionService> serviceProvider;

  /**
   * Fed into the fourth constructor argument; this class attaches no meaning to the String and
   * never inspects it.
   */
  private final Provider<String> stringProvider;

  private final Provider<UpdateCampaignPageState> updateStateProvider;

  private final Provider<FetchCampaignPageState> fetchStateProvider;

  public CampaignViewModelFactory_Factory(Provider<FetchCampaign> campaignProvider,
      Provider<FetchBuzzBoosterConfig> configProvider,
      Provider<CampaignActionService> serviceProvider, Provider<String> stringProvider,
      Provider<UpdateCampaignPageState> updateStateProvider,
      Provider<FetchCampaignPageState> fetchStateProvider) {
    this.campaignProvider = campaignProvider;
    this.configProvider = configProvider;
    this.serviceProvider = serviceProvider;
    this.stringProvider = stringProvider;
    this.updateStateProvider = updateStateProvider;
    this.fetchStateProvider = fetchStateProvider;
  }

  @Override
  public CampaignViewModelFactory get() {
    // Providers are resolved one after another in argument order, so a provider that throws stops
    // construction before the later ones are queried.
    return newInstance(campaignProvider.get(), configProvider.get(), serviceProvider.get(), stringProvider.get(), updateStateProvider.get(), fetchStateProvider.get());
  }

  public static CampaignViewModelFactory_Factory create(
      Provider<FetchCampaign> campaignProvider, Provider<FetchBuzzBoosterConfig> configProvider,
      Provider<CampaignActionService> serviceProvider,
      Provider<String> stringProvider, Provider<UpdateCampaignPageState> updateStateProvider,
      Provider<FetchCampaignPageState> fetchStateProvider) {
    return new CampaignViewModelFactory_Factory(campaignProvider, configProvider, serviceProvider, stringProvider, updateStateProvider, fetchStateProvider);
  }

  /**
   * Skips providers entirely, for use when all six collaborators are already built.
   */
  public static CampaignViewModelFactory newInstance(FetchCampaign campaign,
      FetchBuzzBoosterConfig config, CampaignActionService service, String string,
      UpdateCampaignPageState updateState, FetchCampaignPageState fetchState) {
    return new CampaignViewModelFactory(campaign, config, service, string, updateState, fetchState);
  }
}
