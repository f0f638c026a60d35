package kr.co.callalin.npaccount.promotion.model

/** The QR code a game asks NPAccount.showQRCode to show (see NUIQRCodeInfo). */
data class NPQRCodeInfo(
    val qrCodeType: NPQRCodeType,
    val linkUrl: String?,
    val title: String?,
    val iconUrl: String?
) {
    sealed class NPQRCodeType {
        object URLWithNPACode : NPQRCodeType()
        object NPACode : NPQRCodeType()
    }
}
