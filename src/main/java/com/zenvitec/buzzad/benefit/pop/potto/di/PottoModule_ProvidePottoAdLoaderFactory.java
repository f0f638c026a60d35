/*
 * Supplies a NativeAdLoader by reading a PottoConfig from configProvider and passing it to
 * PottoModule's providePottoAdLoader. No loader is cached here, so any sharing of one loader
 * depends on how the component holds this factory.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;

public final class PottoModule_ProvidePottoAdLoaderFactory implements Factory<NativeAdLoader> {
  public final Provider<PottoConfig> configProvider;

  public PottoModule_ProvidePottoAdLoaderFactory(Provider<PottoConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public NativeAdLoader get() {
    return providePottoAdLoader(configProvider.get());
  }

  /**
   * Only stores the provider; no config is read and no loader is built until get() runs.
   */
  public static PottoModule_ProvidePottoAdLoaderFactory create(
      Provider<PottoConfig> configProvider) {
    return new PottoModule_ProvidePottoAdLoaderFactory(configProvider);
  }

  /**
   * A null loader from the module fails here with NullPointerException instead of reaching
   * callers.
   */
  public static NativeAdLoader providePottoAdLoader(PottoConfig config) {
    return Preconditions.checkNotNullFromProvides(
        PottoModule.INSTANCE.providePottoAdLoader(config));
  }
}
