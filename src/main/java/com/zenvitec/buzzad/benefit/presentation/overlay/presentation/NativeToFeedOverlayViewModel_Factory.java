/*
 * Assembles a NativeToFeedOverlayViewModel for Dagger from five dependencies: the overlay use
 * case, a reward use case, an event tracker, a unit id string and the BuzzAdBenefitCore. The
 * constructor and create only store the providers; get resolves every provider and hands the
 * values to newInstance, which calls the view model constructor with them in the same order.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.presentation;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker;
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class NativeToFeedOverlayViewModel_Factory implements Factory<NativeToFeedOverlayViewModel> {
    public final Provider<NativeToFeedOverlayUseCase> useCaseProvider;
    public final Provider<BaseRewardUseCase> rewardUseCaseProvider;
    public final Provider<NativeEventTracker> eventTrackerProvider;
    /**
     * The unit id is a plain String, so the types would not catch it being swapped with another
     * string argument; it must stay fourth in every argument list.
     */
    public final Provider<String> unitIdProvider;
    public final Provider<BuzzAdBenefitCore> coreProvider;

    public NativeToFeedOverlayViewModel_Factory(
            Provider<NativeToFeedOverlayUseCase> useCaseProvider,
            Provider<BaseRewardUseCase> rewardUseCaseProvider,
            Provider<NativeEventTracker> eventTrackerProvider,
            Provider<String> unitIdProvider,
            Provider<BuzzAdBenefitCore> coreProvider) {
        this.useCaseProvider = useCaseProvider;
        this.rewardUseCaseProvider = rewardUseCaseProvider;
        this.eventTrackerProvider = eventTrackerProvider;
        this.unitIdProvider = unitIdProvider;
        this.coreProvider = coreProvider;
    }

    @Override
    public NativeToFeedOverlayViewModel get() {
        // No result is cached, so every call yields a fresh view model; each provider's get may
        // itself return a shared or a new object, depending on its binding.
        return newInstance(useCaseProvider.get(), rewardUseCaseProvider.get(), eventTrackerProvider.get(), unitIdProvider.get(), coreProvider.get());
    }

    public static NativeToFeedOverlayViewModel_Factory create(
            Provider<NativeToFeedOverlayUseCase> useCaseProvider,
            Provider<BaseRewardUseCase> rewardUseCaseProvider,
            Provider<NativeEventTracker> eventTrackerProvider,
            Provider<String> unitIdProvider,
            Provider<BuzzAdBenefitCore> coreProvider) {
        return new NativeToFeedOverlayViewModel_Factory(useCaseProvider, rewardUseCaseProvider, eventTrackerProvider, unitIdProvider, coreProvider);
    }

    public static NativeToFeedOverlayViewModel newInstance(NativeToFeedOverlayUseCase useCase,
            BaseRewardUseCase rewardUseCase, NativeEventTracker eventTracker, String unitId,
            BuzzAdBenefitCore core) {
        return new NativeToFeedOverlayViewModel(useCase, rewardUseCase, eventTracker, unitId, core);
    }
}
