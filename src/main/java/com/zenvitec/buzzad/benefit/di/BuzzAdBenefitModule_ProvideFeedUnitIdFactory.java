/*
 * Supplies a String feed unit id read from BuzzAdBenefitConfig. get() resolves the config through
 * its provider, and the static method asks the BuzzAdBenefitModule singleton for the id.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideFeedUnitIdFactory implements Factory<String> {
  private final Provider<BuzzAdBenefitConfig> configProvider;

  public BuzzAdBenefitModule_ProvideFeedUnitIdFactory(
      Provider<BuzzAdBenefitConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    return provideFeedUnitId(configProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideFeedUnitIdFactory create(
      Provider<BuzzAdBenefitConfig> configProvider) {
    return new BuzzAdBenefitModule_ProvideFeedUnitIdFactory(configProvider);
  }

  public static String provideFeedUnitId(BuzzAdBenefitConfig config) {
    // No null check wraps this call, so whatever the module returns, null included, goes straight
    // to the caller.
    return BuzzAdBenefitModule.INSTANCE.provideFeedUnitId(config);
  }
}
