/*
 * Fills the injectable fields of an ExternalPointExchangeActivity, which are a local user data
 * source, a user id string and a FetchBuzzBoosterConfig. The three providers are stored at
 * construction, and injectMembers asks each one for a value and assigns it. The activity must
 * already exist when injectMembers runs, since nothing is passed to its constructor.
 */
package com.zenvitec.booster.internal.feature.externalpoint.presentation;

import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBuzzBoosterConfig;
import com.zenvitec.booster.internal.feature.notification.presentation.NotificationEntryActivity_MembersInjector;
import com.zenvitec.booster.internal.feature.user.di.UserId;
import com.zenvitec.booster.internal.feature.user.domain.LocalUserDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExternalPointExchangeActivity_MembersInjector implements MembersInjector<ExternalPointExchangeActivity> {
  private final Provider<LocalUserDataSource> localUserDataSourceProvider;

  private final Provider<String> userIdProvider;

  private final Provider<FetchBuzzBoosterConfig> configProvider;

  public ExternalPointExchangeActivity_MembersInjector(
      Provider<LocalUserDataSource> localUserDataSourceProvider, Provider<String> userIdProvider,
      Provider<FetchBuzzBoosterConfig> configProvider) {
    this.localUserDataSourceProvider = localUserDataSourceProvider;
    this.userIdProvider = userIdProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<ExternalPointExchangeActivity> create(
      Provider<LocalUserDataSource> localUserDataSourceProvider, Provider<String> userIdProvider,
      Provider<FetchBuzzBoosterConfig> configProvider) {
    return new ExternalPointExchangeActivity_MembersInjector(localUserDataSourceProvider, userIdProvider, configProvider);
  }

  @Override
  public void injectMembers(ExternalPointExchangeActivity instance) {
    // The local user data source is assigned through NotificationEntryActivity_MembersInjector's
    // static method rather than one in this class. Every provider is queried again on each
    // injectMembers call.
    NotificationEntryActivity_MembersInjector.injectLocalUserDataSource(instance, localUserDataSourceProvider.get());
    injectUserId(instance, userIdProvider.get());
    injectFetchBuzzBoosterConfig(instance, configProvider.get());
  }

  public static void injectFetchBuzzBoosterConfig(
      ExternalPointExchangeActivity instance, FetchBuzzBoosterConfig fetchBuzzBoosterConfig) {
    // Direct field assignment, so the field must stay visible to this package; making it private
    // breaks this line.
    instance.fetchBuzzBoosterConfig = fetchBuzzBoosterConfig;
  }

  @UserId
  public static void injectUserId(ExternalPointExchangeActivity instance, String userId) {
    instance.userId = userId;
  }
}
