/*
 * Builds the QR bitmap for a NUIQRCodeInfo as a suspend extension on NUIQRCreator. The text to
 * encode depends on the QR type: either a link from getLinkUrlWithNPACode or the current session's
 * npaCode. ZXing encodes that text at error-correction level H with no margin, aiming for about
 * 157 dp square. The bit matrix is then painted black and white into a bitmap. If iconUrl is set
 * and the download succeeds, addOverlayToQRCode lays the icon over the code. Errors are logged and
 * return null, but coroutine cancellation is rethrown.
 */
package com.callalin.platform.ui.promotion

import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import kotlin.coroutines.cancellation.CancellationException
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Promotion
import com.callalin.core_ktx.core.networking.NXPNetworkManager

internal suspend fun NUIQRCreator.createQrBitmap(qrCodeInfo: NUIQRCodeInfo): Bitmap? {
    return try {
        val content = when (qrCodeInfo.qrCodeType) {
            is NUIQRCodeType.URLWithNPACode -> getLinkUrlWithNPACode(qrCodeInfo)
            is NUIQRCodeType.NPACode -> NXToySessionManager.getInstance().getValidSession()?.npaCode.orEmpty()
            else -> {
                ToyLog.e(Promotion.QR_CODE, "Unknown NUIQRCodeType: ${qrCodeInfo.qrCodeType}")
                // Returns null from the whole function, not just from this branch.
                return null
            }
        }

        // QR 생성 (MultiFormatWriter 사용)
        val hints = mapOf(
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.MARGIN to 0,
            EncodeHintType.CHARACTER_SET to "UTF-8"
        )
        // This is only the requested size, so the width and height below are read back from the
        // matrix.
        val size = 157f.dpToPx().toInt()
        val matrix: BitMatrix =
            MultiFormatWriter().encode(
                content,
                BarcodeFormat.QR_CODE,
                size,
                size,
                hints
            )

        val width = matrix.width
        val height = matrix.height

        // 로컬 IntArray → setPixels()
        val pixels = IntArray(width * height)
        val black = Color.BLACK
        val white = Color.WHITE
        for (y in 0 until height) {
            val rowBase = y * width
            for (x in 0 until width) {
                // Row-major layout: pixel (x, y) goes to y*width+x, so with a width of 400, (3, 2)
                // lands at 803. This matches the stride passed to setPixels.
                pixels[rowBase + x] = if (matrix.get(x, y)) black else white
            }
        }

        val qrBitmap = createBitmap(width, height).apply {
            setPixels(pixels, 0, width, 0, 0, width, height)
        }
        
        if (qrCodeInfo.iconUrl.isNullOrEmpty().not()) {
            val iconBitmap =
                NXPNetworkManager.downloadBitmap(url = qrCodeInfo.iconUrl.orEmpty())
            iconBitmap.getOrNull()?.let { pair ->
                val overlaySize = qrBitmap.width / 4
                val scaledOverlay = pair.scale(overlaySize, overlaySize, true)
                addOverlayToQRCode(qrBitmap, scaledOverlay)
            } ?: run {
                ToyLog.e(
                    Promotion.QR_CODE,
                    "Web Icon download failed: URL=${qrCodeInfo.iconUrl}"
                )
                // If the icon fails to download, the plain code is still returned instead of null.
                qrBitmap
            }
        } else {
            qrBitmap
        }
    } catch (e: CancellationException) {
        // Rethrown so a cancelled coroutine stops, rather than the catch below turning it into a
        // null result.
        throw e
    } catch (e: Throwable) {
        ToyLog.e(Promotion.QR_CODE, "QR create failed: ${e.message}")
        null
    }
}
