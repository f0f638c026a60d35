package kr.co.callalin.npaccount.promotion

import android.app.Activity
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.promotion.NUIQRCodeInfo
import com.callalin.platform.ui.promotion.NUIQRCodeType
import com.callalin.platform.ui.promotion.NUIQRCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kr.co.callalin.npaccount.promotion.model.NPQRCodeInfo
import kr.co.callalin.toy.listener.NPListener

/**
 * NPAccount.showQRCode over NUIQRCreator: the listener hears a success once the QR code is
 * closed, or the error when none can be shown (no info, or no code made).
 */
object NPQRCode {
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    fun showQRCode(activity: Activity, qrCodeInfo: NPQRCodeInfo?, listener: NPListener?) {
        if (qrCodeInfo == null) {
            listener?.onResult(NXToyResult(NXToyErrorCode.INVALID_ARGS.value, "QR code info is missing."))
            return
        }
        val type = when (qrCodeInfo.qrCodeType) {
            NPQRCodeInfo.NPQRCodeType.NPACode -> NUIQRCodeType.NPACode
            NPQRCodeInfo.NPQRCodeType.URLWithNPACode -> NUIQRCodeType.URLWithNPACode
        }
        val info = NUIQRCodeInfo(type, qrCodeInfo.linkUrl, qrCodeInfo.title, qrCodeInfo.iconUrl)
        mainScope.launch {
            val result = NUIQRCreator.showQRCode(activity, info)
            val toyResult = NXToyResult()
            (result.exceptionOrNull() as? NUIError)?.let {
                toyResult.errorCode = it.code
                toyResult.errorText = it.message
                toyResult.errorDetail = it.detail.orEmpty()
            }
            listener?.onResult(toyResult)
        }
    }
}
