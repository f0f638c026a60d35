package com.zenvitec.buzzad.benefit.pop.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.lib.BuzzLog

/**
 * Opens the pop's pages (potto, settings, inquiry) in the pop's content screen, and deep links
 * from it. A screen that can't be found is logged, not thrown.
 */
class PopNavigator {
    fun launchPotto(context: Context, unitId: String, popEventSession: PopEventSession?) {
        start(context, pageIntent(context, PAGE_POTTO, unitId).putExtra(EXTRA_POP_EVENT_SESSION, popEventSession))
    }

    fun launchSettings(context: Context, unitId: String, feedConfig: FeedConfig?) {
        start(context, pageIntent(context, PAGE_SETTINGS, unitId).putExtra(EXTRA_FEED_UNIT_ID, feedConfig?.unitId))
    }

    fun launchInquiry(context: Context, unitId: String) {
        start(context, pageIntent(context, PAGE_INQUIRY, unitId))
    }

    /** A uri that some screen of this app takes (not a web address). */
    fun isDeepLink(context: Context, uri: Uri): Boolean {
        if (uri.scheme == "http" || uri.scheme == "https") return false
        val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)
        return context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
    }

    fun launchUri(context: Context, uri: Uri, unitId: String, popEventSession: PopEventSession?) {
        start(
            context,
            Intent(Intent.ACTION_VIEW, uri)
                .setPackage(context.packageName)
                .putExtra(EXTRA_UNIT_ID, unitId)
                .putExtra(EXTRA_POP_EVENT_SESSION, popEventSession),
        )
    }

    private fun pageIntent(context: Context, page: String, unitId: String): Intent =
        Intent().setClassName(context, POP_CONTENT_ACTIVITY)
            .putExtra(EXTRA_PAGE, page)
            .putExtra(EXTRA_UNIT_ID, unitId)

    private fun start(context: Context, intent: Intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            BuzzLog.e(TAG, "cannot open ${intent.component ?: intent.data}", e)
        }
    }

    companion object {
        private const val TAG = "PopNavigator"
        private const val POP_CONTENT_ACTIVITY = "com.zenvitec.buzzad.benefit.pop.PopContentActivity"
        const val EXTRA_PAGE = "com.zenvitec.buzzad.benefit.pop.navigation.EXTRA_PAGE"
        const val EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.navigation.EXTRA_UNIT_ID"
        const val EXTRA_FEED_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.navigation.EXTRA_FEED_UNIT_ID"
        const val EXTRA_POP_EVENT_SESSION = "com.zenvitec.buzzad.benefit.pop.navigation.EXTRA_POP_EVENT_SESSION"
        const val PAGE_POTTO = "potto"
        const val PAGE_SETTINGS = "settings"
        const val PAGE_INQUIRY = "inquiry"
    }
}
