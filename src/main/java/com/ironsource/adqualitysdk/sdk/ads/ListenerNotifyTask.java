/*
 * Marks the owner's listener registry as triggered, then invokes each registered listener callback
 * once.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.HashSet;

public final class ListenerNotifyTask extends BaseTask {
    public final ListenerOwner owner;

    public ListenerNotifyTask(ListenerOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        final ListenerRegistry registry = owner.registry;
        final String tag = ListenerRegistry.TAG;
        synchronized (registry) {
            registry.triggered = true;
        }

        final ListenerRegistry info = owner.registry;
        final HashSet<ListenerCallback> listeners;
        synchronized (info) {
            // The set is copied under the lock so callbacks run unlocked, and changes to the
            // registry during them don't affect this loop.
            listeners = new HashSet<>(info.listeners);
        }
        for (ListenerCallback listener : listeners) {
            listener.invoke();
        }
    }
}
