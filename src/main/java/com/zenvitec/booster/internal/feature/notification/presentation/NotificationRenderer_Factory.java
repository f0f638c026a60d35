/*
 * Produces NotificationRenderer objects from a Context provider and a NotificationSmallIconFactory
 * provider. get resolves both in order and passes them to newInstance, which calls the
 * constructor, so every get returns a new renderer. create only stores the providers for later
 * use.
 */
package com.zenvitec.booster.internal.feature.notification.presentation;

import android.content.Context;

import com.zenvitec.booster.internal.feature.notification.infrastructure.NotificationSmallIconFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationRenderer_Factory implements Factory<NotificationRenderer> {
  private final Provider<Context> contextProvider;

  /**
   * Resolved on each get, so whether renderers share one icon factory depends on this provider.
   */
  private final Provider<NotificationSmallIconFactory> notificationSmallIconFactoryProvider;

  public NotificationRenderer_Factory(Provider<Context> contextProvider,
      Provider<NotificationSmallIconFactory> notificationSmallIconFactoryProvider) {
    this.contextProvider = contextProvider;
    this.notificationSmallIconFactoryProvider = notificationSmallIconFactoryProvider;
  }

  @Override
  public NotificationRenderer get() {
    // Context is resolved before the icon factory; argument order must match newInstance's
    // parameters.
    return newInstance(contextProvider.get(), notificationSmallIconFactoryProvider.get());
  }

  public static NotificationRenderer_Factory create(Provider<Context> contextProvider,
      Provider<NotificationSmallIconFactory> notificationSmallIconFactoryProvider) {
    return new NotificationRenderer_Factory(contextProvider, notificationSmallIconFactoryProvider);
  }

  public static NotificationRenderer newInstance(Context context,
      NotificationSmallIconFactory notificationSmallIconFactory) {
    // Values go to the constructor as given, with no null checks.
    return new NotificationRenderer(context, notificationSmallIconFactory);
  }
}
