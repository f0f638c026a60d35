/*
 * Dagger factory for OverlayPermissionUseCase: get() asks the tracker provider for a
 * PopEventTracker on each call and hands it to newInstance, which runs the constructor and can
 * also be called directly when a tracker is already at hand.
 */
package com.zenvitec.buzzad.benefit.pop.permission;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OverlayPermissionUseCase_Factory implements Factory<OverlayPermissionUseCase> {
  public final Provider<PopEventTracker> trackerProvider;

  public OverlayPermissionUseCase_Factory(Provider<PopEventTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public OverlayPermissionUseCase get() {
    return newInstance(trackerProvider.get());
  }

  public static OverlayPermissionUseCase_Factory create(
      Provider<PopEventTracker> trackerProvider) {
    return new OverlayPermissionUseCase_Factory(trackerProvider);
  }

  public static OverlayPermissionUseCase newInstance(PopEventTracker tracker) {
    return new OverlayPermissionUseCase(tracker);
  }
}
