/*
 * Builds a NativeToFeedOverlayRepositoryImpl for Dagger, passing it the data source from a
 * provider held since construction.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.data;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class NativeToFeedOverlayRepositoryImpl_Factory implements Factory<NativeToFeedOverlayRepositoryImpl> {
    public final Provider<NativeToFeedOverlayDataSource> sourceProvider;

    public NativeToFeedOverlayRepositoryImpl_Factory(
            Provider<NativeToFeedOverlayDataSource> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public NativeToFeedOverlayRepositoryImpl get() {
        // The source is resolved at call time, not in the constructor, so each get asks the
        // provider afresh and builds a new repository around the result.
        return newInstance(sourceProvider.get());
    }

    public static NativeToFeedOverlayRepositoryImpl_Factory create(
            Provider<NativeToFeedOverlayDataSource> sourceProvider) {
        return new NativeToFeedOverlayRepositoryImpl_Factory(sourceProvider);
    }

    public static NativeToFeedOverlayRepositoryImpl newInstance(
            NativeToFeedOverlayDataSource source) {
        return new NativeToFeedOverlayRepositoryImpl(source);
    }
}
