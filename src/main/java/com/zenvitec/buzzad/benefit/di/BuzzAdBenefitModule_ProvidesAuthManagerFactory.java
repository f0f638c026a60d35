/*
 * Supplies an AuthManager by taking a BuzzAdBenefitCore from the injected provider and passing it
 * to BuzzAdBenefitModule.INSTANCE.providesAuthManager. The static method keeps that step usable
 * without a factory instance.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvidesAuthManagerFactory implements Factory<AuthManager> {
  public final Provider<BuzzAdBenefitCore> coreProvider;

  public BuzzAdBenefitModule_ProvidesAuthManagerFactory(Provider<BuzzAdBenefitCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public AuthManager get() {
    // The core is fetched when get() runs, not at construction, so the provider is not touched
    // until an AuthManager is requested.
    return providesAuthManager(coreProvider.get());
  }

  public static BuzzAdBenefitModule_ProvidesAuthManagerFactory create(
      Provider<BuzzAdBenefitCore> coreProvider) {
    return new BuzzAdBenefitModule_ProvidesAuthManagerFactory(coreProvider);
  }

  public static AuthManager providesAuthManager(BuzzAdBenefitCore core) {
    AuthManager manager = BuzzAdBenefitModule.INSTANCE.providesAuthManager(core);
    v.checkNotNullFromProvides(manager);
    return manager;
  }
}
