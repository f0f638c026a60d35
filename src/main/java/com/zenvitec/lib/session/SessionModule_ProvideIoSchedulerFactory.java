package com.zenvitec.lib.session;

import com.zenvitec.mk6;
import com.zenvitec.ss1;
import com.zenvitec.vn5;

public final class SessionModule_ProvideIoSchedulerFactory implements ss1<mk6> {
  private final SessionModule module;

  public SessionModule_ProvideIoSchedulerFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public mk6 get() {
    return provideIoScheduler(module);
  }

  public static SessionModule_ProvideIoSchedulerFactory create(SessionModule module) {
    return new SessionModule_ProvideIoSchedulerFactory(module);
  }

  /**
   * Static so a caller can get the scheduler without a factory instance. Each call asks the module
   * again and caches nothing.
   */
  public static mk6 provideIoScheduler(SessionModule instance) {
    return vn5.f(instance.provideIoScheduler());
  }
}
