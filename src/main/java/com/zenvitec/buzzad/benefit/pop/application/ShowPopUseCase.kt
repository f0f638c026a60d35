package com.zenvitec.buzzad.benefit.pop.application

import android.content.Context
import android.os.ParcelUuid
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowPop
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceTrackShowPopEvent
import com.zenvitec.buzzad.benefit.pop.policy.PopIntervalPolicy
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.lib.rxbus.RxBus
import java.util.UUID

/**
 * Asks the running control service (over RxBus) to show the pop. Each show is stamped in the
 * pop's DataStore (what PopIntervalPolicy reads back); the preview is turned on when the user's
 * consent allows ads and the preview interval (PopConfig.previewIntervalInMillis) has passed since
 * it last was, and then stamped too; the custom message joins it while its daily caps allow.
 */
internal class ShowPopUseCase(
    private val context: Context,
    private val unitId: String,
    private val feedHandler: FeedHandler,
    private val dataStore: DataStore,
    private val popConfig: PopConfig,
    private val customPreviewMessageUseCase: CustomPreviewMessageUseCase,
    private val popIntervalPolicy: PopIntervalPolicy,
    private val privacyPolicyManager: PrivacyPolicyManager,
) {
    fun showPop() {
        showPop(ShowPopParam(null, newEntryPoint(), null))
    }

    fun showPop(showPopParam: ShowPopParam) {
        RxBus.publish(PopControlServiceShowPop(buildPopParams(showPopParam, openFeed = false)))
    }

    fun showPopAndOpenFeed() {
        RxBus.publish(PopControlServiceShowPop(buildPopParams(ShowPopParam(null, newEntryPoint(), null), openFeed = true)))
    }

    /** Records a show (as from the service's notification) without a new preview or stamp. */
    fun trackShowPopEvent(showPopParam: ShowPopParam) {
        RxBus.publish(
            PopControlServiceTrackShowPopEvent(
                PopParams(
                    popEventSession = sessionOf(showPopParam.entryPoint),
                    entryPoint = showPopParam.entryPoint,
                    uri = showPopParam.uri,
                ),
            ),
        )
    }

    private fun buildPopParams(showPopParam: ShowPopParam, openFeed: Boolean): PopParams {
        val now = System.currentTimeMillis()
        dataStore.set(KEY_LAST_TIMESTAMP, now)
        val showPreview = privacyPolicyManager.canAllocateAd() && popIntervalPolicy.canShowPreview(now)
        if (showPreview) {
            dataStore.set(BuzzAdPop.PREF_KEY_LAST_PREVIEW_TURN_ON_TIMESTAMP, now)
        }
        return PopParams(
            popEventSession = sessionOf(showPopParam.entryPoint),
            entryPoint = showPopParam.entryPoint,
            openFeed = openFeed,
            uri = showPopParam.uri,
            showPreview = showPreview,
            showCustomPreviewMessage = showPreview && customPreviewMessageUseCase.canShow(),
        )
    }

    private fun sessionOf(entryPoint: EntryPoint): PopEventSession =
        entryPoint.biSessionId?.let { PopEventSession(it) } ?: PopEventSession()

    private fun newEntryPoint() = EntryPoint(EntryPoint.Type.POP, null, ParcelUuid(UUID.randomUUID()))

    private companion object {
        /** Read back by PopIntervalPolicy. */
        const val KEY_LAST_TIMESTAMP = "last-timestamp"
    }
}
