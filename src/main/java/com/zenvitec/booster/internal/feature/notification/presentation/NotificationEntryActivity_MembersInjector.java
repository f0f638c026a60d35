/*
 * Fills the localUserDataSource field of a NotificationEntryActivity from a provider.
 * injectMembers resolves the provider and writes the value through a public static setter.
 * InAppMessageActivity_MembersInjector reuses that same setter for its own activity type.
 */
package com.zenvitec.booster.internal.feature.notification.presentation;

import com.zenvitec.booster.internal.feature.user.domain.LocalUserDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationEntryActivity_MembersInjector implements MembersInjector<NotificationEntryActivity> {
  private final Provider<LocalUserDataSource> localUserDataSourceProvider;

  public NotificationEntryActivity_MembersInjector(
      Provider<LocalUserDataSource> localUserDataSourceProvider) {
    this.localUserDataSourceProvider = localUserDataSourceProvider;
  }

  public static MembersInjector<NotificationEntryActivity> create(
      Provider<LocalUserDataSource> localUserDataSourceProvider) {
    return new NotificationEntryActivity_MembersInjector(localUserDataSourceProvider);
  }

  @Override
  public void injectMembers(NotificationEntryActivity instance) {
    // The provider is resolved on every call; if it throws, the field stays unset.
    injectLocalUserDataSource(instance, localUserDataSourceProvider.get());
  }

  /**
   * Public and static so other injectors can set this field without a provider, as
   * InAppMessageActivity_MembersInjector does; the value is written directly, null included.
   */
  public static void injectLocalUserDataSource(NotificationEntryActivity instance,
      LocalUserDataSource localUserDataSource) {
    instance.localUserDataSource = localUserDataSource;
  }
}
