// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Nothing is measured here: a registered view is not reported viewable by itself.
 */
public final class ViewabilityManager {
    private static final ViewabilityManager INSTANCE = new ViewabilityManager();
    private final Map<View, Listener> registered = new HashMap<>();

    public static ViewabilityManager getInstance() {
        return INSTANCE;
    }

    public enum Config {
        DEFAULT
    }

    public interface Listener {
        void onViewable(View view, int viewableCount, int totalCount);
    }

    public void register(String placementId, View view, Config config, Listener listener) {
        registered.put(view, listener);
    }

    public void unregister(String placementId, View view) {
        registered.remove(view);
    }
}
