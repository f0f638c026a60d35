package kr.co.callalin.npaccount.promotion

import android.app.Activity
import android.net.Uri
import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.platform.ui.board.EventBuilderErrorCode
import com.callalin.platform.ui.board.EventBuilderErrorCode.Companion.errorMessage
import com.callalin.platform.ui.board.NUIEventBuilderDialog
import kr.co.callalin.npaccount.listener.NPEventBuilderListener
import kr.co.callalin.npaccount.promotion.model.NPEventBuilderInfo
import kr.co.callalin.npaccount.promotion.result.NPEventBuilderResult

/**
 * NPAccount.showEventBuilder over NUIEventBuilderDialog: the event's page is the community
 * server's page eventbuilder/<eventId> (the board's pages are on that server); the listener hears
 * how the page ended: a close (0 or the page's close code), a link's meta with its product and link
 * type, or an error. Info that did not parse, or has no event id, is answered EMPTY_PARAMETERS.
 */
object NPEventBuilder {
    private const val TAG = "NUIEventBuilderDialog"
    private const val EVENT_BUILDER_PATH = "eventbuilder"

    @JvmStatic
    fun showEventBuilder(activity: Activity, eventBuilderInfo: NPEventBuilderInfo?, listener: NPEventBuilderListener?) {
        val eventId = eventBuilderInfo?.eventId
        if (eventBuilderInfo == null || eventId.isNullOrEmpty()) {
            val error = EventBuilderErrorCode.EMPTY_PARAMETERS
            listener?.onResult(NPEventBuilderResult(error.code, error.errorMessage(activity), ""))
            return
        }
        NUIEventBuilderDialog.newInstance(activity, eventBuilderInfo, eventPageUrl(eventId)) { code, message, meta, productId, linkType ->
            listener?.onResult(NPEventBuilderResult(code.toInt(), message, "").apply {
                result.meta = meta
                result.productId = productId
                result.linkType = linkType
            })
        }.showDialog(activity, TAG)
    }

    private fun eventPageUrl(eventId: String): String =
        Uri.parse(NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Community))
            .buildUpon()
            .appendEncodedPath(EVENT_BUILDER_PATH)
            .appendPath(eventId)
            .build()
            .toString()
}
