/*
 * Supplies a String from PopModule.provideBaseUrl, either through get() inside a provider graph or
 * through the static method for direct calls; both throw NullPointerException from
 * checkNotNullFromProvides when the module returns null.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PopModule_ProvideBaseUrlFactory implements Factory<String> {
  public final PopModule popModule;

  public PopModule_ProvideBaseUrlFactory(PopModule popModule) {
    this.popModule = popModule;
  }

  @Override
  public String get() {
    return provideBaseUrl(popModule);
  }

  public static PopModule_ProvideBaseUrlFactory create(PopModule popModule) {
    return new PopModule_ProvideBaseUrlFactory(popModule);
  }

  public static String provideBaseUrl(PopModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBaseUrl());
  }
}
