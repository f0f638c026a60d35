package com.callalin.platform.ui.promotion

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.session.NXToySessionManager
import com.callalin.platform.ui.model.NUIError
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Makes the QR code of a NUIQRCodeInfo (see createQrBitmap) and shows it in NUIQRCodeDialog.
 */
object NUIQRCreator {
    const val NPA_CODE_PARAMETER = "npaCode"

    /** The link with the signed-in user's NPA code added as the "npaCode" query parameter. */
    fun getLinkUrlWithNPACode(qrCodeInfo: NUIQRCodeInfo): String {
        val npaCode = NXToySessionManager.getInstance().validSession?.npaCode.orEmpty()
        return Uri.parse(qrCodeInfo.linkUrl.orEmpty()).buildUpon()
            .appendQueryParameter(NPA_CODE_PARAMETER, npaCode)
            .build()
            .toString()
    }

    /** The QR code with the overlay drawn in its middle (the error correction level H keeps it readable). */
    fun addOverlayToQRCode(qrBitmap: Bitmap, overlay: Bitmap): Bitmap {
        val combined = qrBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val left = (combined.width - overlay.width) / 2f
        val top = (combined.height - overlay.height) / 2f
        Canvas(combined).drawBitmap(overlay, left, top, null)
        return combined
    }

    /**
     * Shows the QR code; succeeds once the user closes it. Fails without showing anything when no
     * code can be made (e.g. no signed-in user's NPA code to put in it).
     */
    suspend fun showQRCode(activity: Activity, qrCodeInfo: NUIQRCodeInfo): Result<Unit> {
        val qrImage = createQrBitmap(qrCodeInfo)
            ?: return Result.failure(
                NUIError(NXToyErrorCode.INVALID_ARGS.value, "QR code could not be created.", qrCodeInfo.qrCodeType.toString())
            )
        return suspendCancellableCoroutine { cont ->
            val dialog = NUIQRCodeDialog.newInstance(qrCodeInfo, qrImage)
            dialog.setCloseListener { cont.resume(Result.success(Unit)) }
            dialog.showDialog(activity, "NUIQRCodeDialog")
        }
    }
}
