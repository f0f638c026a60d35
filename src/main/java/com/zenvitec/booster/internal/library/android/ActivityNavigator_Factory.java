/*
 * Supplies ActivityNavigator objects for injection. Each get() call fetches a Context through
 * contextProvider and builds a new navigator from it in newInstance.
 */
package com.zenvitec.booster.internal.library.android;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityNavigator_Factory implements Factory<ActivityNavigator> {
  private final Provider<Context> contextProvider;

  public ActivityNavigator_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityNavigator get() {
    return newInstance(contextProvider.get());
  }

  public static ActivityNavigator_Factory create(Provider<Context> contextProvider) {
    return new ActivityNavigator_Factory(contextProvider);
  }

  // Static entry point that skips the provider, for callers that already hold a Context.
  public static ActivityNavigator newInstance(Context context) {
    return new ActivityNavigator(context);
  }
}
