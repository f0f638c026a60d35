/*
 * Provides BuzzCoviAgent from BuzzAdBenefitBaseModule.INSTANCE.providesBuzzCoviAgent, which takes
 * no inputs. Because the factory has no fields, create() shares a single instance held in
 * InstanceHolder.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.video.BuzzCoviAgent;
import com.fsn.cauly.Y.v;

import dagger.internal.Factory;

public final class BuzzAdBenefitBaseModule_ProvidesBuzzCoviAgentFactory implements Factory<BuzzCoviAgent> {
  @Override
  public BuzzCoviAgent get() {
    return providesBuzzCoviAgent();
  }

  public static BuzzAdBenefitBaseModule_ProvidesBuzzCoviAgentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The module's result passes through v.checkNotNullFromProvides and is returned; the factory
   * adds no caching.
   */
  public static BuzzCoviAgent providesBuzzCoviAgent() {
    BuzzCoviAgent agent = BuzzAdBenefitBaseModule.INSTANCE.providesBuzzCoviAgent();
    v.checkNotNullFromProvides(agent);
    return agent;
  }

  private static final class InstanceHolder {
    private static final BuzzAdBenefitBaseModule_ProvidesBuzzCoviAgentFactory INSTANCE = new BuzzAdBenefitBaseModule_ProvidesBuzzCoviAgentFactory();
  }
}
