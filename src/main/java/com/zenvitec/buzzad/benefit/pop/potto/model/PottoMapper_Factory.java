/*
 * Creates a new PottoMapper from a Context on every get(), taking the Context from
 * contextProvider. newInstance lets a caller that already holds a Context build one directly.
 */
package com.zenvitec.buzzad.benefit.pop.potto.model;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PottoMapper_Factory implements Factory<PottoMapper> {
  public final Provider<Context> contextProvider;

  public PottoMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PottoMapper get() {
    return newInstance(contextProvider.get());
  }

  public static PottoMapper_Factory create(Provider<Context> contextProvider) {
    return new PottoMapper_Factory(contextProvider);
  }

  /**
   * No null check is made here; the Context goes to the constructor as given.
   */
  public static PottoMapper newInstance(Context context) {
    return new PottoMapper(context);
  }
}
