/*
 * Supplies PushConfig for Dagger by asking the PushModule singleton on each get call; the
 * stateless factory is shared through one holder instance.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.di;

import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig;
import dagger.internal.Factory;

public final class PushModule_ProvidesPushConfigFactory implements Factory<PushConfig> {
    @Override
    public PushConfig get() {
        return providesPushConfig();
    }

    public static PushModule_ProvidesPushConfigFactory create() {
        return InstanceHolder.getInstance();
    }

    public static PushConfig providesPushConfig() {
        // No null check wraps this call, unlike the observer factory, so whatever the module
        // returns is passed on as is.
        return PushModule.INSTANCE.providesPushConfig();
    }

    public static final class InstanceHolder {
        public static final PushModule_ProvidesPushConfigFactory INSTANCE = new PushModule_ProvidesPushConfigFactory();

        public static PushModule_ProvidesPushConfigFactory getInstance() {
            return INSTANCE;
        }
    }
}
