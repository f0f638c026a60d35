/*
 * Provides BuzzBannerWrapper from BuzzAdBenefitBaseModule.INSTANCE.providesBuzzBanner, which needs
 * no inputs. create() returns the one stateless factory in InstanceHolder.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzsdkmediator.buzzbanner.BuzzBannerWrapper;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

public final class BuzzAdBenefitBaseModule_ProvidesBuzzBannerFactory implements Factory<BuzzBannerWrapper> {
  @Override
  public BuzzBannerWrapper get() {
    return providesBuzzBanner();
  }

  public static BuzzAdBenefitBaseModule_ProvidesBuzzBannerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The result is passed to v.checkNotNullFromProvides before it is returned; each call reaches
   * the module again.
   */
  public static BuzzBannerWrapper providesBuzzBanner() {
    BuzzBannerWrapper wrapper = BuzzAdBenefitBaseModule.INSTANCE.providesBuzzBanner();
    v.checkNotNullFromProvides(wrapper);
    return wrapper;
  }

  /**
   * Initialized on first access, which happens on the first create() call.
   */
  private static final class InstanceHolder {
    private static final BuzzAdBenefitBaseModule_ProvidesBuzzBannerFactory INSTANCE = new BuzzAdBenefitBaseModule_ProvidesBuzzBannerFactory();
  }
}
