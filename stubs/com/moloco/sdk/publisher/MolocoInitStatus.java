// Stand-in for the Moloco SDK (com.moloco.sdk.publisher), which no registry serves: the members
// that the AdPopcorn SSP Moloco adapter calls. Ads are made only after init, and not for an empty
// ad unit id; an ad
// loads (fills) when its bid response is not empty and fails (no fill) when it is. Callbacks come
// on the main thread.
package com.moloco.sdk.publisher;

public final class MolocoInitStatus {
    private final Initialization initialization;
    private final String description;

    public MolocoInitStatus(Initialization initialization, String description) {
        this.initialization = initialization;
        this.description = description;
    }

    public Initialization getInitialization() {
        return initialization;
    }

    public String getDescription() {
        return description;
    }
}
