package com.zenvitec.lib.session;

import com.zenvitec.mk6;
import com.zenvitec.ss1;
import com.zenvitec.vn5;

public final class SessionModule_ProvideMainSchedulerFactory implements ss1<mk6> {
  private final SessionModule module;

  public SessionModule_ProvideMainSchedulerFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public mk6 get() {
    return provideMainScheduler(module);
  }

  public static SessionModule_ProvideMainSchedulerFactory create(SessionModule module) {
    return new SessionModule_ProvideMainSchedulerFactory(module);
  }

  /**
   * Unlike get(), this takes the module as an argument. Each call asks that module afresh, and
   * nothing is cached here.
   */
  public static mk6 provideMainScheduler(SessionModule instance) {
    return vn5.f(instance.provideMainScheduler());
  }
}
