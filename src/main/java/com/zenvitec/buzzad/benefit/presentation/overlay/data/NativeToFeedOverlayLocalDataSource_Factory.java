/*
 * Builds a NativeToFeedOverlayLocalDataSource for Dagger from a DataStore provider supplied at
 * construction.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.data;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class NativeToFeedOverlayLocalDataSource_Factory implements Factory<NativeToFeedOverlayLocalDataSource> {
    /**
     * Kept as a provider rather than a resolved value, so the DataStore is fetched again on every
     * get call and follows whatever scope its binding has.
     */
    public final Provider<DataStore> dataStoreProvider;

    public NativeToFeedOverlayLocalDataSource_Factory(Provider<DataStore> dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public NativeToFeedOverlayLocalDataSource get() {
        return newInstance(dataStoreProvider.get());
    }

    public static NativeToFeedOverlayLocalDataSource_Factory create(Provider<DataStore> dataStoreProvider) {
        return new NativeToFeedOverlayLocalDataSource_Factory(dataStoreProvider);
    }

    /**
     * Static entry that skips the provider, for callers that already hold a DataStore.
     */
    public static NativeToFeedOverlayLocalDataSource newInstance(DataStore dataStore) {
        return new NativeToFeedOverlayLocalDataSource(dataStore);
    }
}
