/*
 * Bundles what a click strategy needs for one ad click: context, ad, clicked view, the package
 * name passed to click resolution, and reward and conversion listeners, either of which may be
 * null.
 */
package com.zenvitec.buzzad.benefit.presentation.click

import android.content.Context
import android.view.View
import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.benefit.presentation.common.ConversionTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class ClickParams(
    val context: Context,
    val nativeAd: NativeAd,
    val view: View,
    val packageName: String,
    val rewardEventListener: RewardEventListener?,
    val conversionEventListener: ConversionTracker.OnConversionEventListener?,
)
