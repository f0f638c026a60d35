package com.callalin.platform.ui.promotion

import java.io.Serializable

/** What the QR code holds: the signed-in user's NPA code alone, or a link carrying it. */
sealed class NUIQRCodeType : Serializable {
    object URLWithNPACode : NUIQRCodeType() {
        private fun readResolve(): Any = URLWithNPACode
    }

    object NPACode : NUIQRCodeType() {
        private fun readResolve(): Any = NPACode
    }
}

/** A QR code to show: its type, the link (for URLWithNPACode), a title above it and an icon in its middle. */
data class NUIQRCodeInfo(
    val qrCodeType: NUIQRCodeType,
    val linkUrl: String?,
    val title: String?,
    val iconUrl: String?
) : Serializable
