/*
 * Supplies LocalCampaignDataSource objects that need a Gson instance and SharedPreferences. Both
 * providers are held until get(), which resolves Gson first and then the preferences and passes
 * them to newInstance in that order, building a new data source on every call.
 */
package com.zenvitec.booster.internal.feature.campaign.infrastructure.datasource;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalCampaignDataSource_Factory implements Factory<LocalCampaignDataSource> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public LocalCampaignDataSource_Factory(Provider<Gson> gsonProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalCampaignDataSource get() {
    return newInstance(gsonProvider.get(), preferencesProvider.get());
  }

  public static LocalCampaignDataSource_Factory create(Provider<Gson> gsonProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new LocalCampaignDataSource_Factory(gsonProvider, preferencesProvider);
  }

  /**
   * Arguments are positional and match the data source constructor: Gson first, preferences
   * second.
   */
  public static LocalCampaignDataSource newInstance(Gson gson, SharedPreferences preferences) {
    return new LocalCampaignDataSource(gson, preferences);
  }
}
