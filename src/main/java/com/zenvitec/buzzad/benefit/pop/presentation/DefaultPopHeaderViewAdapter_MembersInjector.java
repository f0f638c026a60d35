/*
 * Fills the popConfig and popRemoteConfig fields of an existing DefaultPopHeaderViewAdapter from
 * two Providers. injectMembers sets popConfig first and then popRemoteConfig, while the static
 * inject methods let a caller set either field alone. The fields are assigned directly, so they
 * must stay accessible from this package, and they stay unset until injection runs.
 */
package com.zenvitec.buzzad.benefit.pop.presentation;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;

public final class DefaultPopHeaderViewAdapter_MembersInjector implements MembersInjector<DefaultPopHeaderViewAdapter> {
  public final Provider<PopConfig> popConfigProvider;

  public final Provider<PopRemoteConfig> popRemoteConfigProvider;

  public DefaultPopHeaderViewAdapter_MembersInjector(Provider<PopConfig> popConfigProvider,
      Provider<PopRemoteConfig> popRemoteConfigProvider) {
    this.popConfigProvider = popConfigProvider;
    this.popRemoteConfigProvider = popRemoteConfigProvider;
  }

  public static MembersInjector<DefaultPopHeaderViewAdapter> create(
      Provider<PopConfig> popConfigProvider, Provider<PopRemoteConfig> popRemoteConfigProvider) {
    return new DefaultPopHeaderViewAdapter_MembersInjector(popConfigProvider, popRemoteConfigProvider);
  }

  /**
   * Each call reads the providers again, so injecting the same adapter twice may replace its
   * fields with different objects if the providers are unscoped.
   */
  @Override
  public void injectMembers(DefaultPopHeaderViewAdapter instance) {
    injectPopConfig(instance, popConfigProvider.get());
    injectPopRemoteConfig(instance, popRemoteConfigProvider.get());
  }

  public static void injectPopConfig(DefaultPopHeaderViewAdapter instance,
      PopConfig popConfig) {
    instance.popConfig = popConfig;
  }

  public static void injectPopRemoteConfig(DefaultPopHeaderViewAdapter instance,
      PopRemoteConfig popRemoteConfig) {
    instance.popRemoteConfig = popRemoteConfig;
  }
}
