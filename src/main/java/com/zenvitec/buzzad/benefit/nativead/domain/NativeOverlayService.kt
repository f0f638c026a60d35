/*
 * Runs the feed-entry overlay shown on a native ad unit, as one shared instance per process.
 * Creating it injects its dependencies, builds the repository from the injected store and starts
 * loading content on the IO dispatcher. Content is cached in a deferred guarded by a mutex; later
 * reads reuse it, and closing the overlay clears it. The repository keeps the close time and the
 * last click event, and the close time is checked against the configured display interval. Show
 * and click calls report tracker events tagged with content type and native type.
 */
package com.zenvitec.buzzad.benefit.nativead.domain

import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.benefit.core.ad.domain.model.PriorityContentClickEvent
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestPriorityContentUseCase
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.nativead.infrastructure.NativeOverlayRepositoryImpl
import com.zenvitec.buzzad.benefit.nativead.infrastructure.NativeRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponentProvider
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzlib.dagger.base.Injection
import com.zenvitec.buzzlib.logger.BuzzLog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class NativeOverlayService private constructor(
    private val nativeType: NativeType,
    private val unitId: String,
) {

    /**
     * Serializes every read and write of contentDeferred between content loading and the close
     * handler.
     */
    private val contentMutex = Mutex()

    /**
     * Starts from defaults (disabled, 60-second interval, no blocked revenue types) and is read by
     * the enabled flag, the revenue-type check and the interval check.
     */
    private var overlayConfig = OverlayConfig()

    private val repository: NativeOverlayRepository

    /**
     * Filled by component.inject in init, which must run before the repository is built from it.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    internal lateinit var dataStore: DataStore

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    internal lateinit var overlayConfigProvider: OverlayConfigProvider

    internal lateinit var requestPriorityContentUseCase: RequestPriorityContentUseCase

    init {
        // Construction throws if the SDK provider was not registered first, so getInstance fails
        // the same way.
        val provider = Injection.providerMap["BuzzAdBenefit"] as NativeComponentProvider?
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        val component = provider.getNativeComponent(unitId)
        component.inject(this)

        NativeRemoteConfig()

        // Must follow inject: reading dataStore earlier throws because the lateinit is still
        // unset.
        repository = NativeOverlayRepositoryImpl(dataStore)
        // Fire-and-forget prefetch in a new scope, so the first real request can find content
        // already cached.
        CoroutineScope(Dispatchers.IO).launch { getNativeOverlayContent() }
    }

    /**
     * Null means nothing is cached; set by getNativeOverlayContent and reset by onOverlayClosed.
     */
    private var contentDeferred: CompletableDeferred<NativeOverlayContent?>? = null
    suspend fun getNativeOverlayContent(
        getCacheOnly: Boolean = false,
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    ): NativeOverlayContent? {
        return withContext(ioDispatcher) {
            contentMutex.withLock {
                // 이미 받아 둔 컨텐츠가 있으면 그대로 사용
                contentDeferred?.let { return@withLock it.await() }
                // A cache-only call with nothing cached returns null and does not create content.
                if (getCacheOnly) return@withLock null
                val deferred = CompletableDeferred<NativeOverlayContent?>()
                // Stored before completion so any caller that takes the lock next reuses it
                // instead of building again.
                contentDeferred = deferred
                deferred.complete(NativeOverlayContent.localDefault)
                deferred.await()
            }
        }
    }

    /**
     * False with the default config.
     */
    val nativeOverlayRemoteConfigEnabled get() = overlayConfig.isEnabled

    fun sendOverlayEvent(
        eventType: NativeEventTracker.EventType,
        nativeType: NativeType,
        overlayContent: NativeOverlayContent?,
    ) {
        // The content type is null when no content is given; the native type is always present.
        val attributes = mapOf(
            NativeEventTracker.EventAttributeKey.OVERLAY_CONTENT_TYPE.toString() to overlayContent?.contentType,
            NativeEventTracker.EventAttributeKey.NATIVE_TYPE.toString() to nativeType.key,
        )

        NativeEventTracker.trackEvent(
            unitId,
            eventType,
            NativeEventTracker.EventName.FEED_ENTRY,
            // An overlay without content has no content type; that attribute is left out.
            attributes.filterValues { it != null }.mapValues { it.value as Any },
        )
    }

    /**
     * Returns true when there is no next ad or it has no revenue type. It returns false only if
     * the type is listed, so with ["cpc"] a "cpc" ad gives false.
     */
    fun canShowOverlayRevenueType(
        nextAd: NativeAd?,
    ): Boolean {
        BuzzLog.d(
            "NativeOverlayService",
            "[Overlay] canShowOverlayRevenueType\n\tnextAd title: ${nextAd?.title}\n\tnextAd revenueType: ${nextAd?.revenueType}\n\tnativeOverlayOffRevenueTypes: ${overlayConfig.offRevenueTypes}\n",
        )
        return nextAd?.revenueType?.let { revenueType ->
            !overlayConfig.offRevenueTypes.contains(revenueType)
        } ?: true
    }

    /**
     * 닫기 후 일시 미표시 구간 지난 경우 true
     * @param currentTimestamp 현재 타임스템프
     * @return true -> 닫기 후 일시 미표시 구간 지남. 표시 가능.
     */
    fun isClosedOverlayIntervalPassed(currentTimestamp: Long): Boolean {
        // A stored 0 means never closed. With a 60 s interval, a close at 1,000,000 and now
        // 1,030,000 leaves 30,000 ms (false); at 1,060,000 none remain (true).
        val lastClosedTimestamp = repository.loadLastClosedTimestamp()
        if (lastClosedTimestamp == 0L) return true // 닫은 기록이 없으면 바로 표시

        // 저장된 시각이 현재보다 뒤면 현재 시각으로 보정
        if (lastClosedTimestamp > currentTimestamp) {
            // Later checks then measure the interval from this corrected time.
            repository.saveLastClosedTimestamp(currentTimestamp)
            return true
        }

        val intervalMillis = overlayConfig.displayIntervalSec * 1000L
        val remainingMillis = (intervalMillis - (currentTimestamp - lastClosedTimestamp))

        if (remainingMillis > 0) {
            BuzzLog.d(
                "NativeOverlayService",
                "[Overlay] Closed interval NOT passed\n>>> 다시 보이기 까지 남은 시간: ${remainingMillis / 1000} / ${intervalMillis / 1000} 초 <<<",
            )
            return false
        }

        return true
    }

    /**
     * Records the click as the last click event but leaves the close timestamp unchanged.
     */
    fun onOverlayClicked(nativeOverlayContent: NativeOverlayContent?) {
        repository.saveLastClickEvent(PriorityContentClickEvent.NATIVE_OVERLAY_CLICK)
        sendOverlayEvent(
            NativeEventTracker.EventType.NATIVE_TO_FEED_OVERLAY_CLICK,
            nativeType,
            nativeOverlayContent,
        )
    }

    /**
     * Persists the close time first, so the interval check sees it at once.
     */
    internal fun onOverlayClosed(
        closedTimeStamp: Long,
        lastClickEvent: PriorityContentClickEvent,
    ) {
        repository.saveLastClosedTimestamp(closedTimeStamp)
        repository.saveLastClickEvent(lastClickEvent)
        // The cache is cleared asynchronously because this function is not suspending; a content
        // request that takes the lock first can still get the old content.
        GlobalScope.launch {
            // 닫은 뒤에는 받아 둔 컨텐츠를 비움
            contentMutex.withLock { contentDeferred = null }
        }
    }

    fun onOverlayShown(nativeOverlayContent: NativeOverlayContent?) {
        sendOverlayEvent(
            NativeEventTracker.EventType.NATIVE_TO_FEED_OVERLAY_SHOW,
            nativeType,
            nativeOverlayContent,
        )
    }

    companion object {
        /**
         * Shared by all callers in the process once created.
         */
        private var instance: NativeOverlayService? = null

        /**
         * Returns null for a null, empty or "0" native unit id. Otherwise the first call creates
         * the instance and later calls return it with its first nativeType and unit id.
         */
        fun getInstance(
            nativeType: NativeType,
            nativeUnitId: String?,
            feedUnitId: String?,
        ): NativeOverlayService? {
            if (nativeUnitId.isNullOrEmpty() || nativeUnitId == "0") {
                BuzzLog.e("NativeOverlayService", "UnitId is invalid. nativeUnitId: $nativeUnitId")
                return null
            }
            if (instance == null) {
                instance = NativeOverlayService(nativeType, nativeUnitId)
            }
            return instance
        }
        internal var enabled = true
    }
}
