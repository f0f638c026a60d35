package com.zenvitec.buzzad.benefit.nativead.presentation

import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.benefit.core.ad.domain.model.PriorityContentClickEvent
import com.zenvitec.buzzad.benefit.nativead.domain.NativeOverlayContent
import com.zenvitec.buzzad.benefit.nativead.domain.NativeOverlayService
import com.zenvitec.buzzad.benefit.nativead.domain.NativeType
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzlib.logger.BuzzLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Decides whether a native ad view shows the overlay that leads to the feed, and records the
 * overlay's shows, clicks and closes through the [NativeOverlayService] of the ad's unit. The
 * overlay shows when the service's config enables it, the closed interval has passed, the next
 * ad's revenue type allows it and there is content; a non-participated ad must also be visible.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class NativeOverlayViewModel(private val nativeType: NativeType) {
    private var shownAdId: Int? = null

    suspend fun updateOverlayState(
        ad: NativeAd,
        nextAd: NativeAd?,
        backupAdUnitId: String?,
        isNativeAdVisible: Boolean,
    ): Boolean {
        if (!isNativeAdVisible) return false
        return updateState(ad, nextAd, backupAdUnitId)
    }

    suspend fun updateParticipatedOverlayState(
        ad: NativeAd,
        nextAd: NativeAd?,
        backupAdUnitId: String?,
        isNativeAdVisible: Boolean,
    ): Boolean = updateState(ad, nextAd, backupAdUnitId)

    private suspend fun updateState(ad: NativeAd, nextAd: NativeAd?, backupAdUnitId: String?): Boolean {
        val service = serviceOf(nativeType, ad.unitId, backupAdUnitId) ?: return false
        if (!service.nativeOverlayRemoteConfigEnabled) return false
        if (!service.canShowOverlayRevenueType(nextAd)) return false
        if (!service.isClosedOverlayIntervalPassed(System.currentTimeMillis())) return false
        val content = service.getNativeOverlayContent() ?: return false
        nativeOverlayContent = content
        if (shownAdId != ad.id) {
            shownAdId = ad.id
            service.onOverlayShown(content)
        }
        return true
    }

    /** The overlay was tapped: the click is recorded and the overlay counts as closed now. */
    fun onOverlayClick(ad: NativeAd, adUnitId: String) {
        val service = serviceOf(nativeType, ad.unitId, adUnitId) ?: return
        service.onOverlayClicked(nativeOverlayContent)
        service.onOverlayClosed(System.currentTimeMillis(), PriorityContentClickEvent.NATIVE_OVERLAY_CLICK)
        shownAdId = null
    }

    /** The ad under a shown overlay was clicked: the overlay counts as closed now. */
    fun onNativeAdClicked(ad: NativeAd, unitId: String?, scope: CoroutineScope?) {
        if (shownAdId != ad.id) return
        val service = serviceOf(nativeType, ad.unitId, unitId) ?: return
        shownAdId = null
        val close = { service.onOverlayClosed(System.currentTimeMillis(), PriorityContentClickEvent.NATIVE_OVERLAY_CLOSE) }
        if (scope != null) scope.launch { close() } else close()
    }

    companion object {
        private const val TAG = "NativeOverlayViewModel"

        /** The content of the overlay last decided on, for every native view. */
        @JvmStatic
        var nativeOverlayContent: NativeOverlayContent? = null
            private set

        fun nativeOverlayRemoteConfigEnabled(
            nativeType: NativeType,
            unitId: String?,
            buzzAdNavigatorUnitId: String?,
        ): Boolean = serviceOf(nativeType, unitId, buzzAdNavigatorUnitId)?.nativeOverlayRemoteConfigEnabled ?: false

        /** The unit's overlay service; null when the ids are invalid or the SDK isn't set up. */
        private fun serviceOf(nativeType: NativeType, unitId: String?, feedUnitId: String?): NativeOverlayService? =
            try {
                NativeOverlayService.getInstance(nativeType, unitId, feedUnitId)
            } catch (e: IllegalStateException) {
                BuzzLog.e(TAG, "[Overlay] NativeOverlayService is not available: ${e.message}")
                null
            }
    }
}
