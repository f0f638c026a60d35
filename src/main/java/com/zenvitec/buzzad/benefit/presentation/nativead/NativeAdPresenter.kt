package com.zenvitec.buzzad.benefit.presentation.nativead

import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTrackerConfig
import com.zenvitec.buzzad.benefit.presentation.media.BuzzMediaViewInternal
import com.zenvitec.buzzlib.logger.BuzzLog

/**
 * Presenter of one bound ad. An impression is reported once per ad; a click on one of the ad's
 * clickable views goes, once the ad view lets it through, to the ad's media view, which runs the
 * click; participation marks the ad and tells its listeners.
 */
class NativeAdPresenter(
    private val nativeAd: NativeAd?,
    private val campaignInteractor: CampaignInteractor,
) : NativeAdContract.Presenter {
    private var impressed = false

    override fun trackImpression(impressionTrackerConfig: ImpressionTrackerConfig) {
        val ad = nativeAd ?: return
        if (impressed) return
        impressed = true
        BuzzLog.d(TAG, "trackImpression: (${ad.id}) ${ad.title}")
        for (listener in ad.nativeAdEventListeners) {
            listener.onImpressed(ad)
        }
    }

    override fun trackActionClick(actionName: String, view: View) {
        val ad = nativeAd ?: return
        val adView = findAdView(view) ?: return
        BuzzLog.d(TAG, "trackActionClick($actionName): (${ad.id}) ${ad.title}")
        adView.onClickEvent { accepted ->
            if (accepted) {
                findMediaView(adView)?.onClicked(false)
            }
        }
    }

    override fun onParticipated() {
        val ad = nativeAd ?: return
        if (!ad.isParticipated) {
            ad.markAsRewarded()
        }
        for (listener in ad.nativeAdEventListeners) {
            listener.onParticipated(ad)
        }
    }

    private fun findAdView(view: View): NativeAdViewInternal? {
        var current: Any? = view
        while (current is View) {
            if (current is NativeAdViewInternal) return current
            current = current.parent
        }
        return null
    }

    private fun findMediaView(view: View): BuzzMediaViewInternal? {
        if (view is BuzzMediaViewInternal) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findMediaView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    private companion object {
        const val TAG = "NativeAdPresenter"
    }
}
