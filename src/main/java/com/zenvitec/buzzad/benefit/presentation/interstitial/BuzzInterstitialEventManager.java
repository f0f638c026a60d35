/*
 * Relays interstitial close requests over the EventBus. A registered listener receives each
 * published InterstitialCloseEvent as an onAdCloseRequest() call, and the static map keeps each
 * listener's subscription so it can be cancelled later.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial;

import androidx.annotation.RestrictTo;

import com.zenvitec.buzzlib.eventbus.EventBus;

import java.util.HashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BuzzInterstitialEventManager {
    public static final HashMap<BuzzInterstitialCloseEventListener, EventBus.EventSubscription> subscriptions = new HashMap<>();

    public static void registerInterstitialCloseEventListener(BuzzInterstitialCloseEventListener listener) {
        EventBus.EventSubscription subscription = EventBus.register(InterstitialCloseEvent.class, event -> listener.onAdCloseRequest());
        // Registering the same listener again replaces its stored subscription, and unregister
        // then cancels only the latest one.
        subscriptions.put(listener, subscription);
    }

    public static void unregisterInterstitialCloseEventListener(BuzzInterstitialCloseEventListener listener) {
        // Listeners that were never registered are ignored.
        if (subscriptions.containsKey(listener)) {
            subscriptions.get(listener).cancel();
            subscriptions.remove(listener);
        }
    }

    public static void sendAdCloseRequest() {
        EventBus.publish(new InterstitialCloseEvent());
    }
}
