/*
 * Process-wide registry that maps broadcast receivers to the intent filters they were registered
 * with, and maps each action to a list of receivers. getInstance lazily creates one shared
 * instance under LOCK from the application context. unregister drops a receiver's filter entry and
 * prunes action lists left empty. unregisterAll marks the registry inactive and applies unregister
 * to every known receiver. Both paths lock filtersByReceiver, so the two maps are changed
 * together.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.fsn.cauly.Y.r1$a;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class BroadcastRegistry {
    public static BroadcastRegistry instance;
    public static final String TAG = StringFog.decrypt("", "");
    public static final Object LOCK = new Object();

    public boolean active;
    public final Context appContext;
    public final HashMap<String, ArrayList> actionReceivers;
    public final ArrayList pending;
    /**
     * unregister treats any receiver with no entry here as already unregistered.
     */
    public final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> filtersByReceiver;

    public BroadcastRegistry(Context appContext) {
        this.active = true;
        this.filtersByReceiver = new HashMap<>();
        this.actionReceivers = new HashMap<>();
        this.pending = new ArrayList<>();
        
        this.appContext = appContext;
        new r1$a(this, appContext.getMainLooper(), 2);
    }

    public static BroadcastRegistry getInstance(Context context) {
        BroadcastRegistry registry;
        synchronized(LOCK) {
            if (instance == null) {
                // The application context is stored instead of the caller's, so the shared
                // instance does not hold a short-lived Activity for the life of the process.
                instance = new BroadcastRegistry(context.getApplicationContext());
            }
            registry = instance;
        }

        return registry;
    }

    public final synchronized void unregisterAll() {
        this.active = false;
        synchronized (filtersByReceiver) {
            // Iterates a copy because unregister removes keys from filtersByReceiver, which would
            // break an iterator over the live map.
            HashMap<BroadcastReceiver, ArrayList<IntentFilter>> tmp = new HashMap<>(this.filtersByReceiver);
            Iterator<BroadcastReceiver> it = tmp.keySet().iterator();

            while(it.hasNext()) {
                BroadcastReceiver receiver = it.next();
                this.unregister(receiver);
            }
        }
    }

    public final void unregister(BroadcastReceiver receiver) {
        synchronized(this.filtersByReceiver) {
            ArrayList<IntentFilter> filters = this.filtersByReceiver.remove(receiver);
            // Repeated or unknown receivers return here, so unregistering twice has no effect.
            if (filters == null) {
                return;
            }

            for(int i = 0; i < filters.size(); ++i) {
                IntentFilter filter = filters.get(i);

                for(int j = 0; j < filter.countActions(); ++j) {
                    String action = filter.getAction(j);
                    ArrayList receivers = this.actionReceivers.get(action);
                    if (receivers != null) {
                        if (receivers.size() > 0) {
                            if (receivers.get(0) == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        }

                        if (receivers.size() <= 0) {
                            this.actionReceivers.remove(action);
                        }
                    }
                }
            }

        }
    }
}
