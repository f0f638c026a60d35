/*
 * Names the network step that a video error came from.
 */
package com.zenvitec.buzzad.benefit.presentation.video.data.model

enum class NetworkType {
    InternalPlayer,
    RequestClickAndFetchVideoItem,
    RequestRewardPostback
}
