/*
 * Adapts PopModule.provideCheckLoginActionFactory to the Provider interface. An instance keeps the
 * module and three providers, and each get() resolves all three and calls the static method, which
 * forwards them to the module and rejects a null result with NullPointerException. create() and
 * the constructor give the same result.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginActionFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PopModule_ProvideCheckLoginActionFactoryFactory implements Factory<CheckLoginActionFactory> {
  public final PopModule popModule;

  public final Provider<Context> contextProvider;

  /**
   * The String supplied here becomes the unitId argument of provideCheckLoginActionFactory.
   */
  public final Provider<String> stringProvider;

  public final Provider<BuzzAdBenefitBaseConfig> baseConfigProvider;

  public PopModule_ProvideCheckLoginActionFactoryFactory(PopModule popModule,
      Provider<Context> contextProvider, Provider<String> stringProvider,
      Provider<BuzzAdBenefitBaseConfig> baseConfigProvider) {
    this.popModule = popModule;
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
    this.baseConfigProvider = baseConfigProvider;
  }

  @Override
  public CheckLoginActionFactory get() {
    // The providers are resolved on every get(), in the order context, string, base config, so
    // each call sees whatever they return at that moment.
    return provideCheckLoginActionFactory(popModule, contextProvider.get(), stringProvider.get(), baseConfigProvider.get());
  }

  public static PopModule_ProvideCheckLoginActionFactoryFactory create(PopModule popModule,
      Provider<Context> contextProvider, Provider<String> stringProvider,
      Provider<BuzzAdBenefitBaseConfig> baseConfigProvider) {
    return new PopModule_ProvideCheckLoginActionFactoryFactory(popModule, contextProvider, stringProvider, baseConfigProvider);
  }

  public static CheckLoginActionFactory provideCheckLoginActionFactory(PopModule instance,
      Context context, String unitId, BuzzAdBenefitBaseConfig baseConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideCheckLoginActionFactory(context, unitId, baseConfig));
  }
}
