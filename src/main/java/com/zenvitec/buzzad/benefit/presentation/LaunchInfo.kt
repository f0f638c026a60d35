package com.zenvitec.buzzad.benefit.presentation

import android.net.Uri
import com.zenvitec.buzzad.benefit.core.models.Ad

/**
 * What a launcher opens: the landing address, the unit whose ad was clicked, and the ad.
 */
class LaunchInfo(
    val uri: Uri,
    val unitId: String?,
    val ad: Ad?,
)
