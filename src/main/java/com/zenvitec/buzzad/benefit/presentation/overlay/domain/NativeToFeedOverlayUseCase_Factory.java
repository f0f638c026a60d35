/*
 * Builds a NativeToFeedOverlayUseCase for Dagger from three providers, a repository, a time
 * service and a string, each resolved only when get is called. The constructor and create just
 * store the providers; newInstance does the construction and can be called directly with ready
 * values.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.domain;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class NativeToFeedOverlayUseCase_Factory implements Factory<NativeToFeedOverlayUseCase> {
    public final Provider<NativeToFeedOverlayRepository> repositoryProvider;
    public final Provider<TimeService> timeServiceProvider;
    public final Provider<String> stringProvider;

    public NativeToFeedOverlayUseCase_Factory(
            Provider<NativeToFeedOverlayRepository> repositoryProvider,
            Provider<TimeService> timeServiceProvider,
            Provider<String> stringProvider) {
        this.repositoryProvider = repositoryProvider;
        this.timeServiceProvider = timeServiceProvider;
        this.stringProvider = stringProvider;
    }

    @Override
    public NativeToFeedOverlayUseCase get() {
        // Each get resolves all three providers and constructs a new use case, so nothing is
        // cached here; any sharing comes from the providers' own scopes.
        return newInstance(repositoryProvider.get(), timeServiceProvider.get(), stringProvider.get());
    }

    public static NativeToFeedOverlayUseCase_Factory create(
            Provider<NativeToFeedOverlayRepository> repositoryProvider,
            Provider<TimeService> timeServiceProvider,
            Provider<String> stringProvider) {
        return new NativeToFeedOverlayUseCase_Factory(repositoryProvider, timeServiceProvider, stringProvider);
    }

    public static NativeToFeedOverlayUseCase newInstance(NativeToFeedOverlayRepository repository,
            TimeService timeService, String str) {
        return new NativeToFeedOverlayUseCase(repository, timeService, str);
    }
}
