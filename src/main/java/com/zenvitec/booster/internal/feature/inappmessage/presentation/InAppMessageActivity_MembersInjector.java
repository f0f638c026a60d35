/*
 * Fills the injectable fields of an existing InAppMessageActivity from three providers.
 * injectMembers asks each provider for a value on every call and writes it straight into a field.
 * The local user data source goes through the static setter of
 * NotificationEntryActivity_MembersInjector, which compiles only because an InAppMessageActivity
 * can be passed where a NotificationEntryActivity is expected. The other two fields use this
 * class's own static setters. Code that already holds the values can call those setters directly,
 * without providers.
 */
package com.zenvitec.booster.internal.feature.inappmessage.presentation;

import com.zenvitec.booster.internal.feature.inappmessage.domain.SkipInAppMessageService;
import com.zenvitec.booster.internal.feature.notification.presentation.NotificationEntryActivity_MembersInjector;
import com.zenvitec.booster.internal.feature.user.domain.LocalUserDataSource;
import com.zenvitec.booster.internal.library.android.ActivityNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InAppMessageActivity_MembersInjector implements MembersInjector<InAppMessageActivity> {
  /**
   * Providers are stored instead of values, so every injectMembers call asks for a fresh lookup;
   * whether that yields a new or a shared object depends on the provider.
   */
  private final Provider<LocalUserDataSource> localUserDataSourceProvider;

  private final Provider<SkipInAppMessageService> skipInAppMessageServiceProvider;

  private final Provider<ActivityNavigator> activityNavigatorProvider;

  public InAppMessageActivity_MembersInjector(
      Provider<LocalUserDataSource> localUserDataSourceProvider,
      Provider<SkipInAppMessageService> skipInAppMessageServiceProvider,
      Provider<ActivityNavigator> activityNavigatorProvider) {
    this.localUserDataSourceProvider = localUserDataSourceProvider;
    this.skipInAppMessageServiceProvider = skipInAppMessageServiceProvider;
    this.activityNavigatorProvider = activityNavigatorProvider;
  }

  public static MembersInjector<InAppMessageActivity> create(
      Provider<LocalUserDataSource> localUserDataSourceProvider,
      Provider<SkipInAppMessageService> skipInAppMessageServiceProvider,
      Provider<ActivityNavigator> activityNavigatorProvider) {
    return new InAppMessageActivity_MembersInjector(localUserDataSourceProvider, skipInAppMessageServiceProvider, activityNavigatorProvider);
  }

  @Override
  public void injectMembers(InAppMessageActivity instance) {
    // Each step is a plain field write, so the order of the three calls does not change the
    // result; if a provider's get throws, the fields after it stay unset.
    NotificationEntryActivity_MembersInjector.injectLocalUserDataSource(instance, localUserDataSourceProvider.get());
    injectSkipInAppMessageService(instance, skipInAppMessageServiceProvider.get());
    injectActivityNavigator(instance, activityNavigatorProvider.get());
  }

  public static void injectSkipInAppMessageService(InAppMessageActivity instance,
      SkipInAppMessageService skipInAppMessageService) {
    // A direct field write, so skipInAppMessageService must be reachable from this package; a null
    // argument is stored unchecked.
    instance.skipInAppMessageService = skipInAppMessageService;
  }

  public static void injectActivityNavigator(InAppMessageActivity instance,
      ActivityNavigator activityNavigator) {
    // Same rule as above: the value, null included, is stored unchecked.
    instance.activityNavigator = activityNavigator;
  }
}
