/*
 * Returns PopModule.providePopRemoteConfig and rejects null. DaggerPopComponent calls the static
 * method directly each time it needs a PopRemoteConfig: in the preview repository, the interval
 * policy and the header adapter injection.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PopModule_ProvidePopRemoteConfigFactory implements Factory<PopRemoteConfig> {
  public final PopModule popModule;

  public PopModule_ProvidePopRemoteConfigFactory(PopModule popModule) {
    this.popModule = popModule;
  }

  @Override
  public PopRemoteConfig get() {
    return providePopRemoteConfig(popModule);
  }

  public static PopModule_ProvidePopRemoteConfigFactory create(PopModule popModule) {
    return new PopModule_ProvidePopRemoteConfigFactory(popModule);
  }

  public static PopRemoteConfig providePopRemoteConfig(PopModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePopRemoteConfig());
  }
}
