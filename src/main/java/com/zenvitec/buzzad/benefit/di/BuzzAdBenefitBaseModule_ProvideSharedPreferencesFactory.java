/*
 * Provides SharedPreferences built by BuzzAdBenefitBaseModule.INSTANCE.provideSharedPreferences
 * from a Context and a String. Both are resolved from their providers on every get() call, and the
 * module's result goes through v.checkNotNullFromProvides before it is returned.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  public final Provider<Context> contextProvider;

  /**
   * Forwarded unchanged as the second argument of provideSharedPreferences; the factory gives it
   * no meaning of its own.
   */
  public final Provider<String> stringProvider;

  public BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory(Provider<Context> contextProvider,
      Provider<String> stringProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public SharedPreferences get() {
    // Context first, then String, matching the module method's parameter order.
    return provideSharedPreferences(contextProvider.get(), stringProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory create(
      Provider<Context> contextProvider, Provider<String> stringProvider) {
    return new BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory(contextProvider, stringProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context, String string) {
    SharedPreferences preferences = BuzzAdBenefitBaseModule.INSTANCE.provideSharedPreferences(context, string);
    v.checkNotNullFromProvides(preferences);
    return preferences;
  }
}
