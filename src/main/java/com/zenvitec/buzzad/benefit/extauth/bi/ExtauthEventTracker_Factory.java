/*
 * Supplies a new ExtauthEventTracker on each get call. The tracker takes no dependencies, so
 * create always returns one shared factory instead of building another.
 */
package com.zenvitec.buzzad.benefit.extauth.bi;

import dagger.internal.Factory;

public final class ExtauthEventTracker_Factory implements Factory<ExtauthEventTracker> {
  @Override
  public ExtauthEventTracker get() {
    return newInstance();
  }

  public static ExtauthEventTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExtauthEventTracker newInstance() {
    return new ExtauthEventTracker();
  }

  /**
   * Initialized the first time create reads INSTANCE, because the JVM runs a nested class's static
   * setup only on first use.
   */
  private static final class InstanceHolder {
    private static final ExtauthEventTracker_Factory INSTANCE = new ExtauthEventTracker_Factory();
  }
}
