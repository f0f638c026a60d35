/*
 * Provides a HeaderBuilder that the base module makes from a single String. The String is resolved
 * through stringProvider on each get() call, and the module's result passes through
 * v.checkNotNullFromProvides before it is returned.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.lib.header.HeaderBuilder;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory implements Factory<HeaderBuilder> {
  public final Provider<String> stringProvider;

  public BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory(Provider<String> stringProvider) {
    this.stringProvider = stringProvider;
  }

  @Override
  public HeaderBuilder get() {
    return provideHeaderBuilder(stringProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory create(
      Provider<String> stringProvider) {
    return new BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory(stringProvider);
  }

  /**
   * The String is forwarded as it is; the factory neither inspects nor stores it.
   */
  public static HeaderBuilder provideHeaderBuilder(String string) {
    HeaderBuilder builder = BuzzAdBenefitBaseModule.INSTANCE.provideHeaderBuilder(string);
    v.checkNotNullFromProvides(builder);
    return builder;
  }
}
