/*
 * Dagger factory that builds PopIntervalPolicy from three providers: a DataStore, a
 * PopRemoteConfig and a PopConfig. create() wraps the providers, and get() resolves all three and
 * passes them to newInstance, which calls the constructor directly.
 */
package com.zenvitec.buzzad.benefit.pop.policy;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PopIntervalPolicy_Factory implements Factory<PopIntervalPolicy> {
  public final Provider<DataStore> storeProvider;

  public final Provider<PopRemoteConfig> remoteConfigProvider;

  public final Provider<PopConfig> configProvider;

  public PopIntervalPolicy_Factory(Provider<DataStore> storeProvider,
      Provider<PopRemoteConfig> remoteConfigProvider, Provider<PopConfig> configProvider) {
    this.storeProvider = storeProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PopIntervalPolicy get() {
    // Providers are asked in constructor order (store, remote config, config) on every get() call,
    // so each call builds a new PopIntervalPolicy; whether the dependencies are shared depends on
    // how the providers are scoped.
    return newInstance(storeProvider.get(), remoteConfigProvider.get(), configProvider.get());
  }

  public static PopIntervalPolicy_Factory create(Provider<DataStore> storeProvider,
      Provider<PopRemoteConfig> remoteConfigProvider, Provider<PopConfig> configProvider) {
    return new PopIntervalPolicy_Factory(storeProvider, remoteConfigProvider, configProvider);
  }

  public static PopIntervalPolicy newInstance(DataStore store, PopRemoteConfig remoteConfig,
      PopConfig config) {
    return new PopIntervalPolicy(store, remoteConfig, config);
  }
}
