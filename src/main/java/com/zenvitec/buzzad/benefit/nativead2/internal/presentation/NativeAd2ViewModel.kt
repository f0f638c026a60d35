/*
 * Loads native ads from a provider, binds each one to the given view components, and swaps in the
 * next ad whenever the view asks for one. bind fetches the first ad in a main-dispatcher
 * coroutine, and bindNativeAdRecursive performs every swap, installing a view listener that
 * repeats the same fetch-and-bind cycle. The state moves to REQUESTED before each fetch and to
 * NEXT after each bind. It ends in ERROR if the first fetch throws BuzzAdException and in COMPLETE
 * if a later fetch throws. All listener callbacks are posted to the main looper, so they run after
 * the state assignment that triggered them.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.presentation

import android.os.Handler
import android.os.Looper
import com.zenvitec.buzzad.benefit.nativead.domain.NativeType
import com.zenvitec.buzzad.benefit.nativead2.internal.insight.NativeAdMetricsRecorder
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzbenefit.BuzzAdError
import com.zenvitec.buzzbenefit.BuzzAdException
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeAd
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeAdEventsListener
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeRefreshEventsListener
import com.zenvitec.buzzbenefit.buzznative.BuzzRewardResult
import com.zenvitec.buzzlib.logger.BuzzLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class NativeAd2ViewModel {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope's other coroutines, and
     * Dispatchers.Main makes every bind after a fetch run on the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var state = State.INIT
        private set

    var nativeAd: BuzzNativeAd? = null
        private set

    // bind 시 설정되는 광고 프로바이더
    var provider: NativeAd2Provider? = null
        private set

    private val nativeAd2EventListeners = mutableListOf<BuzzNativeAdEventsListener>()
    private val stateChangedListeners = mutableListOf<BuzzNativeRefreshEventsListener>()
    /**
     * Holds the ids of ads whose click was already sent to NativeAdMetricsRecorder, so repeated
     * clicks on one ad record the metric once; the BI click event is still sent on every click.
     */
    private val recordedClickAdIds = mutableSetOf<Int>()

    /**
     * 프로바이더로부터 광고를 받아 뷰 컴포넌트에 바인딩.
     */
    fun bind(
        dataSource: NativeAd2Provider,
        adKey: Int,
        nativeAd2ViewComponents: NativeAd2ViewComponents
    ) {
        // Stored before the request so that sendNativeAd2ClickBiEvent and peekNextNativeAd see
        // this provider even before the first ad arrives.
        provider = dataSource

        // 요청 상태로 전환 후 리스너에 알림
        notifyRequested()

        coroutineScope.launch {
            try {
                val loadedNativeAd = dataSource.getNativeAd(adKey)
                bindNativeAdRecursive(dataSource, adKey, loadedNativeAd, nativeAd2ViewComponents)
            } catch (e: BuzzAdException) {
                // A failure of this first fetch sets ERROR, whereas a failure when fetching a
                // later ad sets COMPLETE.
                onFailure(e.adError)
            }
        }
    }

    // 기존 광고의 바인딩과 리스너를 해제한 뒤 새 광고를 바인딩하고, 뷰 이벤트 시 다음 광고를 다시 바인딩
    private fun bindNativeAdRecursive(
        provider: NativeAd2Provider,
        adKey: Int,
        nativeAd: NativeAd,
        nativeAd2ViewComponents: NativeAd2ViewComponents
    ) {
        // unbindView reads this.nativeAd, so it must run before the field is replaced; otherwise
        // the old ad would stay bound to the views.
        unbindView(nativeAd2ViewComponents)
        // Detaching the shared adapter from the previous ad stops that ad's events from reaching
        // this view model's listeners.
        this.nativeAd?.nativeAd?.removeNativeAdEventListener(nativeAdEventListenerAdapter)
        this.nativeAd = null
        val buzzNativeAd = BuzzNativeAd(nativeAd)
        this.nativeAd = buzzNativeAd
        nativeAd.addNativeAdEventListener(nativeAdEventListenerAdapter)
        nativeAd2ViewComponents.bindNativeAd(nativeAd, this)
        // Each bind replaces the view's listener, which captures the same provider, adKey and
        // components. Every next-ad request therefore sets REQUESTED, fetches, and either binds
        // the result or ends in COMPLETE.
        nativeAd2ViewComponents.buzzNativeAdView.setNativeAd2ViewEventListener(object : NativeAd2ViewEventListener {
            override fun onNextAdRequested() {
                notifyRequested()
                coroutineScope.launch {
                    try {
                        val nextNativeAd = provider.getNativeAd(adKey)
                        bindNativeAdRecursive(provider, adKey, nextNativeAd, nativeAd2ViewComponents)
                    } catch (e: BuzzAdException) {
                        onComplete(e.adError)
                    }
                }
            }
        })
        BuzzLog.d(TAG, "[Native 2.0] NativeAd2StateChangedListener onNext")
        state = State.NEXT
        // The posted block uses the local buzzNativeAd, so listeners get the ad bound here even if
        // another ad has replaced it before the post runs.
        Handler(Looper.getMainLooper()).post {
            stateChangedListeners.forEach { it.onNext(buzzNativeAd) }
        }
    }

    private fun onComplete(adError: BuzzAdError) {
        BuzzLog.d(TAG, "[Native 2.0] NativeAd2StateChangedListener onComplete")
        state = State.COMPLETE
        Handler(Looper.getMainLooper()).post {
            // COMPLETE is delivered through onFailure, the same callback as ERROR; listeners can
            // tell the two apart only by state or adError.
            stateChangedListeners.forEach { it.onFailure(adError) }
        }
    }

    private fun onFailure(adError: BuzzAdError) {
        BuzzLog.e(TAG, "[Native 2.0] NativeAd2StateChangedListener onError(" + adError.type.name + ")")
        state = State.ERROR
        Handler(Looper.getMainLooper()).post {
            stateChangedListeners.forEach { it.onFailure(adError) }
        }
    }

    private fun sendNativeAd2ClickBiEvent() {
        provider?.let { p ->
            val carouselType = if (p.lastRequestAdCount > 1) {
                NativeEventTracker.EventName.CAROUSEL
            } else {
                NativeEventTracker.EventName.SINGLE
            }
            NativeEventTracker.trackEvent(
                nativeAd?.nativeAd?.unitId ?: "",
                NativeEventTracker.EventType.CLICK,
                carouselType,
                mutableMapOf<String, Any>(
                    NativeEventTracker.EventAttributeKey.NATIVE_TYPE.toString() to NativeType.NATIVE2
                )
            )
        }
    }

    // 리소스 해제 및 정리
    fun dispose() {
        // Cancelling the scope stops pending fetches from binding after disposal, and later
        // launches on the cancelled scope do not run. Callbacks already posted still run but find
        // the listener lists empty.
        nativeAd?.nativeAd?.dispose()
        coroutineScope.cancel()
        nativeAd2EventListeners.clear()
        stateChangedListeners.clear()
        recordedClickAdIds.clear()
    }

    /**
     * 프로바이더의 다음 광고를 미리 확인
     */
    fun peekNextNativeAd(): com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd? {
        // Returns null before the first bind, because provider is unset until then.
        return provider?.peekNextNativeAd()
    }

    fun addNativeAd2EventListener(buzzNativeAdEventsListener: BuzzNativeAdEventsListener) {
        nativeAd2EventListeners.add(buzzNativeAdEventsListener)
    }

    fun removeNativeAd2EventListener(buzzNativeAdEventsListener: BuzzNativeAdEventsListener) {
        nativeAd2EventListeners.remove(buzzNativeAdEventsListener)
    }

    fun addNativeAd2StateChangedListener(buzzNativeRefreshEventsListener: BuzzNativeRefreshEventsListener) {
        stateChangedListeners.add(buzzNativeRefreshEventsListener)
    }

    fun removeNativeAd2StateChangedListener(buzzNativeRefreshEventsListener: BuzzNativeRefreshEventsListener) {
        stateChangedListeners.remove(buzzNativeRefreshEventsListener)
    }

    internal fun unbindView(nativeAd2ViewComponents: NativeAd2ViewComponents) {
        nativeAd?.nativeAd?.let { nativeAd2ViewComponents.unbindNativeAd(it) }
    }

    fun notifyRequested() {
        BuzzLog.d(TAG, "[Native 2.0] NativeAd2StateChangedListener onRequested")
        // The state changes at once, while onRequest reaches listeners only when the posted block
        // runs.
        state = State.REQUESTED
        Handler(Looper.getMainLooper()).post {
            stateChangedListeners.forEach { it.onRequest() }
        }
    }

    // SDK NativeAd 이벤트를 메인 스레드에서 BuzzNativeAd 리스너로 전달
    private val nativeAdEventListenerAdapter = object : NativeAdEventListener {
        // Every callback posts to the main looper and passes listeners the BuzzNativeAd wrapper
        // held when the block runs, not the SDK ad in the argument. If that field is null, no
        // listener is called.
        override fun onClicked(nativeAd: NativeAd) {
            Handler(Looper.getMainLooper()).post {
                sendNativeAd2ClickBiEvent()

                // For example, a second click on an ad with id 7 still sends the BI event but
                // skips recordClick, because 7 is already in the set; dispose empties the set.
                if (!recordedClickAdIds.contains(nativeAd.id)) {
                    recordedClickAdIds.add(nativeAd.id)
                    NativeAdMetricsRecorder.recordClick(nativeAd.unitId, nativeAd.revenueType)
                }

                this@NativeAd2ViewModel.nativeAd?.let {
                    nativeAd2EventListeners.forEach { it.onClicked(this@NativeAd2ViewModel.nativeAd!!) }
                }
            }
        }

        override fun onImpressed(nativeAd: NativeAd) {
            Handler(Looper.getMainLooper()).post {
                // Unlike clicks, impressions are recorded on every callback with no per-id check.
                NativeAdMetricsRecorder.recordImpression(nativeAd.unitId, nativeAd.revenueType)

                this@NativeAd2ViewModel.nativeAd?.let {
                    nativeAd2EventListeners.forEach { it.onImpressed(this@NativeAd2ViewModel.nativeAd!!) }
                }
            }
        }

        override fun onRewardRequested(nativeAd: NativeAd) {
            Handler(Looper.getMainLooper()).post {
                this@NativeAd2ViewModel.nativeAd?.let {
                    // Reward and participation callbacks only forward to listeners; they record no
                    // metrics and send no BI events.
                    nativeAd2EventListeners.forEach { it.onRewardRequested(this@NativeAd2ViewModel.nativeAd!!) }
                }
            }
        }

        override fun onRewarded(nativeAd: NativeAd, rewardResult: BuzzRewardResult) {
            Handler(Looper.getMainLooper()).post {
                this@NativeAd2ViewModel.nativeAd?.let {
                    nativeAd2EventListeners.forEach { it.onRewarded(this@NativeAd2ViewModel.nativeAd!!, rewardResult) }
                }
            }
        }

        override fun onParticipated(nativeAd: NativeAd) {
            Handler(Looper.getMainLooper()).post {
                this@NativeAd2ViewModel.nativeAd?.let {
                    nativeAd2EventListeners.forEach { it.onParticipated(this@NativeAd2ViewModel.nativeAd!!) }
                }
            }
        }
    }

    companion object {
        const val TAG = "NativeAd2ViewModel"
    }

    /**
     * Native 2.0 광고 바인딩 상태
     *
     * INIT : 초기 상태
     * REQUESTED : 광고 요청 중
     * NEXT : 광고 바인딩 완료
     * COMPLETE : 광고 제공 완료
     * ERROR : 에러 발생
     */
    enum class State {
        /**
         * COMPLETE and ERROR are left only when bind or a next-ad request calls notifyRequested,
         * which resets the state to REQUESTED.
         */
        INIT, REQUESTED, NEXT, COMPLETE, ERROR
    }
}
