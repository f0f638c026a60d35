/*
 * Yields a PottoConfig built by PottoModule's providePottoConfig from a String and a
 * BuzzAdBenefitBaseConfig. get() reads both from their Providers on every call and passes them in
 * that order, so each call may build a new config.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;

public final class PottoModule_ProvidePottoConfigFactory implements Factory<PottoConfig> {
  /**
   * Read first in get(), before baseConfigProvider, because Java evaluates arguments left to
   * right.
   */
  public final Provider<String> stringProvider;

  public final Provider<BuzzAdBenefitBaseConfig> baseConfigProvider;

  public PottoModule_ProvidePottoConfigFactory(Provider<String> stringProvider,
      Provider<BuzzAdBenefitBaseConfig> baseConfigProvider) {
    this.stringProvider = stringProvider;
    this.baseConfigProvider = baseConfigProvider;
  }

  @Override
  public PottoConfig get() {
    return providePottoConfig(stringProvider.get(), baseConfigProvider.get());
  }

  public static PottoModule_ProvidePottoConfigFactory create(Provider<String> stringProvider,
      Provider<BuzzAdBenefitBaseConfig> baseConfigProvider) {
    return new PottoModule_ProvidePottoConfigFactory(stringProvider, baseConfigProvider);
  }

  /**
   * The String must come first and the base config second, matching the module method. A null
   * result throws NullPointerException here, so callers never receive a null PottoConfig.
   */
  public static PottoConfig providePottoConfig(String string,
      BuzzAdBenefitBaseConfig baseConfig) {
    return Preconditions.checkNotNullFromProvides(
        PottoModule.INSTANCE.providePottoConfig(string, baseConfig));
  }
}
