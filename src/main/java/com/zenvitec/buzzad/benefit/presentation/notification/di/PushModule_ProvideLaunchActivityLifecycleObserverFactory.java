/*
 * Supplies the LaunchActivityLifecycleObserver for Dagger by delegating to the PushModule
 * singleton, and rejects a null result. The factory holds no state, so a single shared instance
 * serves all callers through the nested holder class.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.di;

import com.zenvitec.buzzad.benefit.presentation.notification.LaunchActivityLifecycleObserver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvideLaunchActivityLifecycleObserverFactory implements Factory<LaunchActivityLifecycleObserver> {
    @Override
    public LaunchActivityLifecycleObserver get() {
        return provideLaunchActivityLifecycleObserver();
    }

    public static PushModule_ProvideLaunchActivityLifecycleObserverFactory create() {
        return InstanceHolder.getInstance();
    }

    public static LaunchActivityLifecycleObserver provideLaunchActivityLifecycleObserver() {
        // Preconditions.checkNotNull throws a NullPointerException if the module returns null, so
        // callers never receive a null observer.
        return Preconditions.checkNotNull(PushModule.INSTANCE.provideLaunchActivityLifecycleObserver());
    }

    public static final class InstanceHolder {
        public static final PushModule_ProvideLaunchActivityLifecycleObserverFactory INSTANCE = new PushModule_ProvideLaunchActivityLifecycleObserverFactory();

        public static PushModule_ProvideLaunchActivityLifecycleObserverFactory getInstance() {
            return INSTANCE;
        }
    }
}
