/*
 * Provides BuzzAdBenefitCore from BuzzAdBenefitModule.INSTANCE.provideCore, which takes no inputs.
 * The factory has no fields, so it is shared through InstanceHolder and create() always returns
 * that one instance.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

public final class BuzzAdBenefitModule_ProvideCoreFactory implements Factory<BuzzAdBenefitCore> {
  @Override
  public BuzzAdBenefitCore get() {
    return provideCore();
  }

  public static BuzzAdBenefitModule_ProvideCoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Passes the module's core through v.checkNotNullFromProvides before returning it.
   */
  public static BuzzAdBenefitCore provideCore() {
    BuzzAdBenefitCore core = BuzzAdBenefitModule.INSTANCE.provideCore();
    v.checkNotNullFromProvides(core);
    return core;
  }

  private static final class InstanceHolder {
    private static final BuzzAdBenefitModule_ProvideCoreFactory INSTANCE = new BuzzAdBenefitModule_ProvideCoreFactory();
  }
}
