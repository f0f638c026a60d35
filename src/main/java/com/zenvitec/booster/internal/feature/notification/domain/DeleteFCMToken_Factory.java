/*
 * Produces DeleteFCMToken objects: get resolves the FCMService provider and passes the service to
 * newInstance, which calls the constructor. Each get therefore returns a new object.
 */
package com.zenvitec.booster.internal.feature.notification.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteFCMToken_Factory implements Factory<DeleteFCMToken> {
  private final Provider<FCMService> fcmServiceProvider;

  public DeleteFCMToken_Factory(Provider<FCMService> fcmServiceProvider) {
    this.fcmServiceProvider = fcmServiceProvider;
  }

  @Override
  public DeleteFCMToken get() {
    // Whether separate instances share one FCMService depends on the provider, not on this
    // factory.
    return newInstance(fcmServiceProvider.get());
  }

  public static DeleteFCMToken_Factory create(Provider<FCMService> fcmServiceProvider) {
    return new DeleteFCMToken_Factory(fcmServiceProvider);
  }

  public static DeleteFCMToken newInstance(FCMService fcmService) {
    return new DeleteFCMToken(fcmService);
  }
}
