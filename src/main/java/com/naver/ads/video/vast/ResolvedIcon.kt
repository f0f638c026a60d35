/*
 * Describes a resolved icon that is Parcelable, carries click and impression tracking and
 * resources, and names its program.
 */
package com.naver.ads.video.vast

import android.os.Parcelable
import com.naver.ads.video.player.ClickTrackingProvider
import com.naver.ads.video.player.ImpressionTrackingProvider

interface ResolvedIcon : Parcelable, ClickTrackingProvider, ImpressionTrackingProvider,
    ResourcesProvider {

    val program: String
}
