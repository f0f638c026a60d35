/*
 * Supplies LotteryMapper instances, which need no dependencies. A single shared factory is kept in
 * InstanceHolder.
 */
package com.zenvitec.lottery.data;

import dagger.internal.Factory;

public final class LotteryMapper_Factory implements Factory<LotteryMapper> {
  @Override
  public LotteryMapper get() {
    return newInstance();
  }

  public static LotteryMapper_Factory create() {
    // The factory holds no state, so one instance is reused. get() still builds a new
    // LotteryMapper on every call.
    return InstanceHolder.getInstance();
  }

  public static LotteryMapper newInstance() {
    return new LotteryMapper();
  }

  public static final class InstanceHolder {
    public static final LotteryMapper_Factory INSTANCE = new LotteryMapper_Factory();

    public static LotteryMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
