/*
 * Produces NotificationSmallIconFactory objects: get resolves the Context provider and passes the
 * Context to newInstance, which calls the constructor. Each get therefore returns a new object.
 */
package com.zenvitec.booster.internal.feature.notification.infrastructure;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationSmallIconFactory_Factory implements Factory<NotificationSmallIconFactory> {
  private final Provider<Context> contextProvider;

  public NotificationSmallIconFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationSmallIconFactory get() {
    // The Context is looked up on each call, so which Context each instance holds is decided by
    // the provider.
    return newInstance(contextProvider.get());
  }

  public static NotificationSmallIconFactory_Factory create(Provider<Context> contextProvider) {
    return new NotificationSmallIconFactory_Factory(contextProvider);
  }

  public static NotificationSmallIconFactory newInstance(Context context) {
    return new NotificationSmallIconFactory(context);
  }
}
