/*
 * Provides the BuzzPermission object from the module singleton BuzzAdBenefitBaseModule.INSTANCE.
 * The factory holds no state, so create() hands out one shared factory kept in InstanceHolder.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzlib.permission.BuzzPermission;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

public final class BuzzAdBenefitBaseModule_ProvideBuzzPermissionFactory implements Factory<BuzzPermission> {
  @Override
  public BuzzPermission get() {
    return provideBuzzPermission();
  }

  public static BuzzAdBenefitBaseModule_ProvideBuzzPermissionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuzzPermission provideBuzzPermission() {
    BuzzPermission permission = BuzzAdBenefitBaseModule.INSTANCE.provideBuzzPermission();
    v.checkNotNullFromProvides(permission);
    return permission;
  }

  /**
   * The JVM initializes this holder class on first access, so the shared factory is created when
   * create() is first called.
   */
  private static final class InstanceHolder {
    private static final BuzzAdBenefitBaseModule_ProvideBuzzPermissionFactory INSTANCE = new BuzzAdBenefitBaseModule_ProvideBuzzPermissionFactory();
  }
}
