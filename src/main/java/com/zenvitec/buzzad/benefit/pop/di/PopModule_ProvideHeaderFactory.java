/*
 * Produces a String-to-String map from BuzzAdBenefitCore through PopModule.provideHeader. get()
 * reads the core provider each time, and the static method throws NullPointerException if the
 * module returns a null map.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.Map;

public final class PopModule_ProvideHeaderFactory implements Factory<Map<String, String>> {
  public final PopModule popModule;

  /**
   * Read inside get(), not at construction, so the core only has to be available when a header map
   * is requested.
   */
  public final Provider<BuzzAdBenefitCore> baseCoreProvider;

  public PopModule_ProvideHeaderFactory(PopModule popModule,
      Provider<BuzzAdBenefitCore> baseCoreProvider) {
    this.popModule = popModule;
    this.baseCoreProvider = baseCoreProvider;
  }

  @Override
  public Map<String, String> get() {
    return provideHeader(popModule, baseCoreProvider.get());
  }

  public static PopModule_ProvideHeaderFactory create(PopModule popModule,
      Provider<BuzzAdBenefitCore> baseCoreProvider) {
    return new PopModule_ProvideHeaderFactory(popModule, baseCoreProvider);
  }

  public static Map<String, String> provideHeader(PopModule instance, BuzzAdBenefitCore baseCore) {
    return Preconditions.checkNotNullFromProvides(instance.provideHeader(baseCore));
  }
}
