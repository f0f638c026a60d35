/*
 * Completes field injection for a CampaignActivity in two steps. injectMembers first sets the
 * LocalUserDataSource through the static helper of NotificationEntryActivity_MembersInjector, then
 * sets viewModelFactory with this class's own injectViewModelFactory. Both values come from the
 * providers stored at construction and are resolved at injection time, so the activity must
 * already exist.
 */
package com.zenvitec.booster.internal.feature.campaign.presentation.details;

import com.zenvitec.booster.internal.feature.notification.presentation.NotificationEntryActivity_MembersInjector;
import com.zenvitec.booster.internal.feature.user.domain.LocalUserDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CampaignActivity_MembersInjector implements MembersInjector<CampaignActivity> {
  private final Provider<LocalUserDataSource> localUserDataSourceProvider;

  private final Provider<CampaignViewModelFactory> viewModelFactoryProvider;

  public CampaignActivity_MembersInjector(Provider<LocalUserDataSource> localUserDataSourceProvider,
      Provider<CampaignViewModelFactory> viewModelFactoryProvider) {
    this.localUserDataSourceProvider = localUserDataSourceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CampaignActivity> create(
      Provider<LocalUserDataSource> localUserDataSourceProvider,
      Provider<CampaignViewModelFactory> viewModelFactoryProvider) {
    return new CampaignActivity_MembersInjector(localUserDataSourceProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CampaignActivity instance) {
    // The user data source field is written by another injector's helper, so changes to how that
    // field is set belong there, not here.
    NotificationEntryActivity_MembersInjector.injectLocalUserDataSource(instance, localUserDataSourceProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CampaignActivity instance,
      CampaignViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
