/*
 * Routes callbacks from many unrelated listener and functional interfaces into one object that
 * holds a target and a classId. Each interface method casts target to the type that callback
 * expects and forwards the arguments to it. Methods shared by several callbacks branch on classId,
 * and their final else handles the one remaining case, so the pair must match: a target of the
 * wrong type makes the cast throw ClassCastException. Methods with one body ignore classId. The
 * object keeps no state beyond its two fields, and any state it changes lives in the target, such
 * as a fragment's pending continuation or a Ref holder filled by onItem.
 */
package com.facebook.login

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingSeiMessageQueue
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.media3.exoplayer.source.preload.PreloadException
import androidx.media3.exoplayer.source.preload.PreloadManagerListener
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.extractor.ts.SeiReader
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRewardInfo
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialCloseEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventManager
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdInternalEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdPool
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewInternal
import com.zenvitec.buzzad.browser.BuzzAdBrowser
import com.zenvitec.buzzad.browser.BuzzAdBrowserEventManager
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHubFragment
import com.zenvitec.buzzlib.eventbus.EventBus
import com.zenvitec.buzzlib.imageloader.Options
import com.zenvitec.buzzlib.imageloader.universalimageloader.core.process.BitmapProcessor
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.buzzlib.permission.GrantStatus
import com.zenvitec.buzzlib.permission.PermissionResult
import com.zenvitec.buzzlib.permission.internal.PermissionForwardSettingsActivity
import com.zenvitec.buzzlib.permission.internal.eventbus.PermissionCompleteEvent
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.trackselection.FixedTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.common.collect.ImmutableList
import java.io.File
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * Shared callback object: [classId] selects which callback body runs,
 * [target] is the object that callback was created for.
 */
public final /* synthetic */ class `LoginFragment$$ExternalSyntheticLambda0`(
    @JvmField val target: Any?,
    @JvmField val classId: Int,
) : Interpolator,
    InputConnectionCompat.OnCommitContentListener,
    ListenerSet.IterationFinishedEvent<Player.Listener>,
    ListenerSet.Event<PreloadManagerListener>,
    DefaultTrackSelector.TrackInfo.Factory<DefaultTrackSelector.TrackInfo>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    BinarySearchSeeker.SeekTimestampConverter,
    ReorderingSeiMessageQueue.SeiConsumer,
    Consumer<CuesWithTiming>,
    EventBus.EventCallback<Any>,
    ImpressionTracker.OnImpressListener,
    NativeAdPool.Action,
    ActivityResultCallback<ActivityResult>,
    BitmapProcessor,
    FileDownloadTask.Callback,
    LoginClient.OnCompletedListener,
    SynchronizationGuard.CriticalSection<Any?>,
    com.google.android.exoplayer2.extractor.BinarySearchSeeker.SeekTimestampConverter,
    com.google.android.exoplayer2.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory {

    /**
     * Takes each decoded cue batch. With classId 10 it hands the batch back to the subtitle
     * extractor. Otherwise target is a list builder that collects every batch, so the builder's
     * owner can build one ImmutableList after all cues are delivered.
     */
    public override fun accept(cues: CuesWithTiming) {
        when (classId) {
            10 -> SubtitleExtractor.`$r8$lambda$pFuqHDLwE3sysQy_6HAWupcu5YY`(target as SubtitleExtractor, cues)
            else -> (target as ImmutableList.Builder<CuesWithTiming>).add(cues)
        }
    }

    /**
     * Takes an SEI payload tagged with its presentation time. Variant 9 returns it to the
     * fragmented MP4 extractor, and any other classId sends it to an SEI reader. The reordering
     * queue calls this once it has put messages into timestamp order.
     */
    public override fun consume(presentationTimeUs: Long, seiBuffer: ParsableByteArray) {
        when (classId) {
            9 -> FragmentedMp4Extractor.`$r8$lambda$ZXwymvjuecxuwWLeRq38p8wsZLM`(target as FragmentedMp4Extractor, presentationTimeUs, seiBuffer)
            else -> SeiReader.`$r8$lambda$X5VSwdDHakIL18nLeKs1uNDbxoA`(target as SeiReader, presentationTimeUs, seiBuffer)
        }
    }

    /**
     * Ignores classId and builds per-track info for one renderer's track group. It passes the
     * selector parameters held in target along with the format support flags.
     */
    public override fun create(rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray): List<DefaultTrackSelector.TrackInfo> {
        return DefaultTrackSelector.`$r8$lambda$JU1mh3M1J_D61mV1BweXBVb6UzI`(target as DefaultTrackSelector.Parameters, rendererIndex, trackGroup, formatSupports)
    }

    /**
     * Media3 variant with a single body: it asks the random track selection factory in target to
     * build an adaptive selection for the given definition.
     */
    public override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.`$r8$lambda$dD7LUEvapzcb2GG7Ed9YVokSakk`(target as RandomTrackSelection.Factory, definition)
    }

    /**
     * Runs inside the synchronization guard's critical section, and its return value becomes the
     * guard's result. 23 cleans up the event store, 24 loads client health metrics, 25 runs an
     * uploader step, and any other id runs the work initializer's step.
     */
    public override fun execute(): Any? = when (classId) {
        23 -> (target as EventStore).cleanUp()
        24 -> (target as ClientHealthMetricsStore).loadClientMetrics()
        25 -> Uploader.`$r8$lambda$S382DjgDn_y_vJnuiSFvtp3hSXI`(target as Uploader)
        else -> WorkInitializer.`$r8$lambda$_ZllettEmXhg2KekoGpGM9ilHcY`(target as WorkInitializer)
    }

    /**
     * Easing curve for a constraint-layout transition. target is a String, and the curve is
     * computed from that string and the input progress.
     */
    public override fun getInterpolation(input: Float): Float {
        return Transition.`$r8$lambda$OTLwiTr4Vkd6vYdlFgpIWtioYUc`(target as String, input)
    }

    /**
     * Notifies one preload listener. Variant 4 reports a completed media source, and any other
     * classId reports a PreloadException, so target is the source or the exception.
     */
    public override fun invoke(listener: PreloadManagerListener) {
        when (classId) {
            4 -> BasePreloadManager.`$r8$lambda$m5LxlHbmQYjjB66p778zUp7s1lo`(target as MediaSource, listener)
            else -> BasePreloadManager.`$r8$lambda$bYFNKHb5jbBdkzwrsb9kLegAN_g`(target as PreloadException, listener)
        }
    }

    /**
     * Receives the result of a launched activity. Variant 19 resumes a suspended caller in the hub
     * fragment, and the other variant finishes a permission settings round trip.
     */
    public override fun onActivityResult(result: ActivityResult) {
        when (classId) {
            19 -> {
                val fragment = target as BuzzBenefitHubFragment
                // Resumes the coroutine waiting for this result, then clears the field. A later
                // result then finds null, the safe call skips it, and the continuation is resumed
                // at most once.
                fragment.activityResultContinuation?.resume(result)
                fragment.activityResultContinuation = null
            }
            else -> {
                val activity = target as PermissionForwardSettingsActivity
                // After the user comes back from system settings, the permission is checked again.
                // If it still needs a request it is reported as DENIED, otherwise as GRANTED.
                val status = if (activity.permissionMapper.map(activity.manifestPermission).isNeedToRequestPermission(activity)) {
                    GrantStatus.DENIED
                } else {
                    GrantStatus.GRANTED
                }
                val results = listOf(PermissionResult(activity.manifestPermission, status))
                // Publishes a one-element result list before finishing, so subscribers hear the
                // outcome even though this activity closes right away.
                EventBus.publish(PermissionCompleteEvent(results))
                activity.finish()
            }
        }
    }

    /**
     * Forwards content that a keyboard commits, such as an image, to handling bound to the View in
     * target. Its Boolean tells whether the content was consumed.
     */
    public override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        return InputConnectionCompat.`$r8$lambda$W5vh3RZmbJZXHbjpKG2oyXMz20Y`(target as View, inputContentInfo, flags, opts)
    }

    /**
     * Called when a model file download completes. target is a List that the handler uses together
     * with the downloaded file.
     */
    public override fun onComplete(file: File) {
        ModelManager.TaskHandler.Companion.`$r8$lambda$5rrBnFW8ApOi0Aphihxoyz91cXM`(target as List<*>, file)
    }

    /**
     * Delivers the login outcome to the LoginFragment that registered this listener.
     */
    public override fun onCompleted(outcome: LoginClient.Result) {
        LoginFragment.`$r8$lambda$wNW6dCgNEy14SpSQ8CJ4hTwTLH8`(target as LoginFragment, outcome)
    }

    /**
     * Event bus callback with three variants. 13 forwards an interstitial close request, 14
     * forwards a native ad data change, and any other classId translates browser action events.
     */
    public override fun onEvent(event: Any) {
        when (classId) {
            13 -> (target as BuzzInterstitialCloseEventListener).onAdCloseRequest()
            14 -> {
                val listener = target as NativeAdInternalEventListener
                val changedEvent = event as NativeAdEventManager.AdDataChangedEvent
                // A missing position is reported as -1. For example, an event whose position is
                // null calls onAdDataChanged(-1).
                listener.onAdDataChanged(changedEvent.position ?: -1)
            }
            else -> {
                val listener = target as BuzzAdBrowser.OnBrowserEventListener
                val actionEvent = event as BuzzAdBrowserEventManager.ActionBrowserEvent
                // Reads the event kind from the event map. If the key is absent or maps to null,
                // nothing is dispatched. A value of another type makes the cast throw.
                val browserEvent = actionEvent.eventMap["com.zenvitec.buzzad.benefit.presentation.web.BuzzAdBrowserEventManager.EXTRA_BROWSER_EVENT"] as BuzzAdBrowserEventManager.BrowserEvent?
                if (browserEvent != null) {
                    val url = actionEvent.eventMap["com.zenvitec.buzzad.benefit.presentation.web.BuzzAdBrowserEventManager.EXTRA_URL"] as String?
                    when (browserEvent) {
                        BuzzAdBrowserEventManager.BrowserEvent.BROWSER_OPENED -> listener.onBrowserOpened()
                        // On close the listener is told first and then unregistered, so it gets no
                        // further browser events after onBrowserClosed.
                        BuzzAdBrowserEventManager.BrowserEvent.BROWSER_CLOSED -> {
                            listener.onBrowserClosed()
                            BuzzAdBrowserEventManager.unregisterBrowserEventListener(listener)
                        }
                        BuzzAdBrowserEventManager.BrowserEvent.PAGE_LOADED -> listener.onPageLoaded(url)
                        BuzzAdBrowserEventManager.BrowserEvent.PAGE_LOAD_ERROR -> listener.onPageLoadError()
                        BuzzAdBrowserEventManager.BrowserEvent.URL_LOADED -> listener.onUrlLoading(url)
                        BuzzAdBrowserEventManager.BrowserEvent.DEEP_LINK_OPENED -> listener.onDeepLinkOpened()
                        BuzzAdBrowserEventManager.BrowserEvent.LANDING -> listener.onLanding()
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Called when the tracker decides the view was impressed. If the view has no presenter, the
     * safe call skips it.
     */
    public override fun onImpress(view: View) {
        (target as NativeAdViewInternal).presenter?.onImpressed()
    }

    /**
     * Runs for each native ad in the pool. Variant 16 stamps the reward info held in target onto
     * the ad, and the other variant searches for cached reward info.
     */
    public override fun onItem(nativeAd: NativeAd) {
        when (classId) {
            16 -> nativeAd.setExtra("EXTRA_KEY_VIDEO_REWARD_INFO", target as VideoRewardInfo)
            else -> {
                // The Ref is the caller's result slot. Only info that passes isValid is stored, so
                // a missing or invalid extra leaves element as it was. A later ad with valid info
                // overwrites an earlier one.
                val result = target as Ref.ObjectRef<VideoRewardInfo?>
                try {
                    if (nativeAd.hasExtra("EXTRA_KEY_VIDEO_REWARD_INFO")) {
                        val info = nativeAd.getExtra("EXTRA_KEY_VIDEO_REWARD_INFO") as VideoRewardInfo
                        if (info.isValid()) {
                            result.element = info
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while reading the extra, including a failed cast to
                    // VideoRewardInfo, is logged and swallowed. The slot is left unchanged and the
                    // pool iteration can carry on.
                    BuzzLog.e("VideoRewardInfoNativeRepo", "The cached VideoRewardInfo is invalid", e)
                }
            }
        }
    }

    /**
     * Adapts the image loader's processor interface to the options' processor held in target and
     * returns its output bitmap.
     */
    public override fun process(bitmap: Bitmap?): Bitmap? {
        return (target as Options.BitmapProcessor).process(bitmap!!)
    }

    /**
     * Converts a seek time in microseconds to a FLAC sample number for binary search seeking.
     * classId 8 uses the Media3 stream metadata, and any other id uses the ExoPlayer 2 metadata.
     */
    public override fun timeUsToTargetTime(timeUs: Long): Long = when (classId) {
        8 -> (target as FlacStreamMetadata).getSampleNumber(timeUs)
        else -> (target as com.google.android.exoplayer2.util.FlacStreamMetadata).getSampleNumber(timeUs)
    }

    /**
     * ExoPlayer 2 counterpart of the Media3 factory above. classId 28 builds a fixed selection,
     * and any other id builds a random one from the factory in target.
     */
    public override fun createAdaptiveTrackSelection(definition: TrackSelection.Definition): TrackSelection = when (classId) {
        28 -> FixedTrackSelection.Factory.`$r8$lambda$ahK2rEzLfmhsruYNXAIYU2QAlDk`(target as FixedTrackSelection.Factory, definition)
        else -> com.google.android.exoplayer2.trackselection.RandomTrackSelection.Factory.`$r8$lambda$oZgeEfcXl_Yd7oF5qGcvMTcRnDo`(
            target as com.google.android.exoplayer2.trackselection.RandomTrackSelection.Factory,
            definition,
        )
    }

    /**
     * Runs after a batch of listener events has been delivered. It passes each listener and the
     * flag set of events that changed to the player in target.
     */
    public override fun invoke(listener: Player.Listener, flags: FlagSet) {
        SimpleBasePlayer.`$r8$lambda$MwAxcMxcv_2oOJDGffCJtaqz46M`(target as SimpleBasePlayer, listener, flags)
    }
}
