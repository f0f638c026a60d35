/*
 * Hands out the BuzzAdNavigator built by BuzzAdBenefitModule.INSTANCE.provideFeedNavigator; the
 * factory holds no state, so create() returns one shared factory rather than a new one.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

public final class BuzzAdBenefitModule_ProvideFeedNavigatorFactory implements Factory<BuzzAdNavigator> {
  @Override
  public BuzzAdNavigator get() {
    return provideFeedNavigator();
  }

  public static BuzzAdBenefitModule_ProvideFeedNavigatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuzzAdNavigator provideFeedNavigator() {
    BuzzAdNavigator navigator = BuzzAdBenefitModule.INSTANCE.provideFeedNavigator();
    v.checkNotNullFromProvides(navigator);
    return navigator;
  }

  /**
   * Created on the first call to create(), and class initialization makes that single creation
   * thread-safe.
   */
  private static final class InstanceHolder {
    private static final BuzzAdBenefitModule_ProvideFeedNavigatorFactory INSTANCE = new BuzzAdBenefitModule_ProvideFeedNavigatorFactory();
  }
}
