/*
 * Creates a new TimeServiceImpl on each get call; the factory itself is stateless, so create
 * always returns the one instance held by InstanceHolder.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.service;

import dagger.internal.Factory;

public final class TimeServiceImpl_Factory implements Factory<TimeServiceImpl> {
    @Override
    public TimeServiceImpl get() {
        return newInstance();
    }

    public static TimeServiceImpl_Factory create() {
        return InstanceHolder.getInstance();
    }

    /**
     * Takes no dependencies, so it can be called directly without the factory.
     */
    public static TimeServiceImpl newInstance() {
        return new TimeServiceImpl();
    }

    public static final class InstanceHolder {
        public static final TimeServiceImpl_Factory INSTANCE = new TimeServiceImpl_Factory();

        public static TimeServiceImpl_Factory getInstance() {
            return INSTANCE;
        }
    }
}
