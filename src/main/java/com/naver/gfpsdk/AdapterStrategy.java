package com.naver.gfpsdk;

import com.naver.gfpsdk.internal.AdapterLogListener;
import com.naver.gfpsdk.provider.GfpAdAdapter;

/**
 * Requests an ad from one kind of adapter and passes its callbacks on to the processor listener.
 */
abstract class AdapterStrategy implements AdapterLogListener {

    protected final GfpAdAdapter adapter;
    protected AdapterProcessorListener adapterProcessorListener;

    AdapterStrategy(GfpAdAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Subclasses call this first, then request their ad.
     */
    public void startRequest(AdapterProcessorListener adapterProcessorListener) {
        this.adapterProcessorListener = adapterProcessorListener;
        adapter.setAdapterLogListener(this);
    }

    /**
     * The listener is dropped before the adapter is destroyed, so its last states reach no one.
     */
    public void destroy() {
        adapterProcessorListener = null;
        adapter.destroy();
    }
}
