package com.naver.gfpsdk;

/**
 * Runs the strategy of the adapter a mediation picked, reporting to the mediation's listener.
 */
final class AdapterProcessor {

    private final AdapterProcessorListener adapterProcessorListener;
    private AdapterStrategy adapterStrategy;

    AdapterProcessor(AdapterProcessorListener adapterProcessorListener) {
        this.adapterProcessorListener = adapterProcessorListener;
    }

    void setAdapterStrategy(AdapterStrategy adapterStrategy) {
        this.adapterStrategy = adapterStrategy;
    }

    void start() {
        adapterStrategy.startRequest(adapterProcessorListener);
    }

    void destroy() {
        if (adapterStrategy != null) {
            adapterStrategy.destroy();
            adapterStrategy = null;
        }
    }
}
