/*
 * Loads a batch of native ads for one unit and exposes them as an indexed list of BuzzNative
 * objects. Each load cancels any earlier load and disposes the previous natives. It then fills the
 * list inside the coroutine scope and reports through one callback. All natives share the group's
 * view model map, ad manager and config repository. For that reason, dispose cancels the scope
 * first and then releases those shared parts.
 */
package com.zenvitec.buzzbenefit.buzznative

import androidx.annotation.IntRange

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.nativead.domain.RemoteConfigRepository
import com.zenvitec.buzzad.benefit.nativead2.internal.domain.manager.NativeAdManager
import com.zenvitec.buzzad.benefit.nativead2.internal.insight.NativeAdMetricsRecorder
import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2ViewModel
import com.zenvitec.buzzbenefit.BuzzAdError

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

public class BuzzNativeGroup(private val unitId: String) {
    private val remoteConfigRepository by lazy { RemoteConfigRepository() }
    /**
     * Built lazily, and given the same repository that every BuzzNative receives.
     */
    private val nativeAdManager by lazy {
        NativeAdManager(
            unitId,
            remoteConfigRepository
        )
    }
    /**
     * Keyed by ad index and handed, together with that index, to every BuzzNative created by a
     * load.
     */
    private val viewModels = hashMapOf<Int, NativeAd2ViewModel>()
    /**
     * The later Dispatchers.Main replaces Dispatchers.Default in this context, so loads and their
     * callbacks run on the main dispatcher. SupervisorJob keeps one failed child from cancelling
     * the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob() + Dispatchers.Main)
    private val _natives = ArrayList<BuzzNative>()
    private var loadJob: Job? = null

    public val natives: List<BuzzNative>
        get() = _natives

    public fun dispose() {
        scope.cancel()
        natives.forEach { it.dispose() }
        viewModels.forEach { it.value.dispose() }
        viewModels.clear()
        nativeAdManager.dispose()
    }

    public val nativeCount: Int
        get() = natives.size

    public fun load(
        @IntRange(from = MIN_AD_COUNT.toLong(), to = MAX_AD_COUNT.toLong()) requestAdCount: Int,
        onSuccess: (loadedAdCount: Int) -> Unit,
        onFailure: (error: BuzzAdError) -> Unit,
    ) {
        if (requestAdCount !in MIN_AD_COUNT..MAX_AD_COUNT) {
            onFailure(BuzzAdError(BuzzAdError.Type.CLIENT_ERROR))
            return
        }

        if (!BuzzAdBenefitBase.isInitialized()) {
            onFailure(BuzzAdError(BuzzAdError.Type.CLIENT_ERROR))
            return
        }

        // Cancelling the running load makes its ensureActive throw, so a stale load never fills
        // the list or reaches onSuccess.
        loadJob?.cancel()
        natives.forEach { it.dispose() }
        _natives.clear()

        NativeAdMetricsRecorder.recordRequest(unitId, requestAdCount)
        loadJob = scope.launch {
            try {
                val loadedAdCount = nativeAdManager.loadAds(requestAdCount)
                // Stops here if a newer load or dispose cancelled this job while loadAds was
                // running.
                ensureActive()
                // Example: request 3, loadAds returns 2, so natives sit at indices 0 and 1, two
                // allocations are recorded, and onSuccess(2) runs.
                repeat(loadedAdCount) {
                    val nativeViewModel = NativeAd2ViewModel()
                    viewModels[it] = nativeViewModel
                    _natives.add(
                        it,
                        BuzzNative(
                            viewModelMap = viewModels,
                            viewModelId = it,
                            unitId = unitId,
                            nativeAdManager = nativeAdManager,
                            remoteConfigRepository = remoteConfigRepository
                        )
                    )

                    val ad = nativeAdManager.getNativeAd(it)
                    NativeAdMetricsRecorder.recordAllocation(unitId, ad.revenueType)
                }
                onSuccess(loadedAdCount)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                onFailure(BuzzAdError(t))
            }
        }
    }

    public companion object {
        public const val MIN_AD_COUNT: Int = 1
        public const val MAX_AD_COUNT: Int = 10
    }

}
