package com.zenvitec.buzzbenefit.buzznative

import com.zenvitec.buzzad.benefit.nativead.domain.RemoteConfigRepository
import com.zenvitec.buzzad.benefit.nativead2.internal.domain.manager.NativeAdManager
import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2ViewComponents
import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2ViewModel
import com.zenvitec.buzzbenefit.BuzzAdError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * One native ad slot of a unit. [load] gets its ad (loading one when the slot's manager has none);
 * a [BuzzNativeViewBinder] shows it, and the slot moves on to the next ad once this one is done
 * with. Events of the shown ads go to the listener set by [setAdEventsListener].
 */
class BuzzNative internal constructor(
    private val viewModelMap: MutableMap<Int, NativeAd2ViewModel>,
    private val viewModelId: Int,
    val unitId: String,
    private val nativeAdManager: NativeAdManager,
    private val remoteConfigRepository: RemoteConfigRepository,
) {
    constructor(unitId: String) : this(unitId, RemoteConfigRepository())

    private constructor(unitId: String, remoteConfigRepository: RemoteConfigRepository) : this(
        viewModelMap = hashMapOf(),
        viewModelId = 0,
        unitId = unitId,
        nativeAdManager = NativeAdManager(unitId, remoteConfigRepository),
        remoteConfigRepository = remoteConfigRepository,
    )

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var adEventsListener: BuzzNativeAdEventsListener? = null

    internal val viewModel: NativeAd2ViewModel
        get() = viewModelMap.getOrPut(viewModelId) { NativeAd2ViewModel() }

    /** Gets the slot's ad and passes it to [onAdLoaded], or the reason there is none to [onError]. */
    fun load(onAdLoaded: (BuzzNativeAd) -> Unit, onError: (BuzzAdError) -> Unit) {
        scope.launch {
            try {
                if (!nativeAdManager.hasAds()) {
                    nativeAdManager.loadAds(1)
                }
                onAdLoaded(BuzzNativeAd(nativeAdManager.getNativeAd(viewModelId)))
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                onError(BuzzAdError(t))
            }
        }
    }

    fun setAdEventsListener(listener: BuzzNativeAdEventsListener?) {
        adEventsListener?.let { viewModel.removeNativeAd2EventListener(it) }
        adEventsListener = listener
        listener?.let { viewModel.addNativeAd2EventListener(it) }
    }

    internal fun bind(viewComponents: NativeAd2ViewComponents) {
        viewModel.bind(nativeAdManager, viewModelId, viewComponents)
    }

    fun dispose() {
        scope.cancel()
        viewModelMap.remove(viewModelId)?.dispose()
        adEventsListener = null
    }
}
