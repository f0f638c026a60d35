/*
 * Fills the sendBIEvent field of a UserEventTracker that already exists. injectMembers asks the
 * provider for a SendBIEvent each time it runs and hands it to the static injectSendBIEvent, which
 * writes the field directly.
 */
package com.zenvitec.booster.internal.feature.userevent;

import com.zenvitec.booster.internal.feature.bievent.domain.SendBIEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserEventTracker_MembersInjector implements MembersInjector<UserEventTracker> {
  private final Provider<SendBIEvent> sendBIEventProvider;

  public UserEventTracker_MembersInjector(Provider<SendBIEvent> sendBIEventProvider) {
    this.sendBIEventProvider = sendBIEventProvider;
  }

  public static MembersInjector<UserEventTracker> create(Provider<SendBIEvent> sendBIEventProvider) {
    return new UserEventTracker_MembersInjector(sendBIEventProvider);
  }

  @Override
  public void injectMembers(UserEventTracker instance) {
    injectSendBIEvent(instance, sendBIEventProvider.get());
  }

  // Assigns the field with no checks, so a null SendBIEvent is stored as given. Other code can
  // call this directly to set the field without going through a provider.
  public static void injectSendBIEvent(UserEventTracker instance, SendBIEvent sendBIEvent) {
    instance.sendBIEvent = sendBIEvent;
  }
}
