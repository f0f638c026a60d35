package com.zenvitec.lib.covi

import android.content.Context
import android.net.Uri
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.vastplayer.BuzzVastPlayer
import com.zenvitec.vastplayer.BuzzVastPlayerError
import com.zenvitec.vastplayer.BuzzVastPlayerListener
import com.zenvitec.vastplayer.VastAd
import com.zenvitec.vastplayer.VastAdView

/**
 * Makes the players of covi video ads. The VAST of an ad is read from the SDK's server under the
 * ad's key and played by the SDK's VAST player.
 */
class BuzzCovi {
    /**
     * The player of the ad [videoAdKey]; its view shows the video once the ad has loaded.
     * [onClicked] hears each click, [onEnded] the end of playback.
     */
    fun loadView(
        context: Context,
        videoAdKey: String,
        autoPlay: BuzzCoviConfig.AutoPlay,
        onClicked: () -> Unit,
        onEnded: () -> Unit,
        isNetworkConnected: () -> Boolean,
    ): BuzzCoviVideoController {
        val controller = BuzzCoviVideoController(VastAdView(context), autoPlay, onClicked, onEnded, isNetworkConnected)
        val vastUrl = ServerUrlSettings.get(ServerDomain.BASE, "/vast/inline?id=" + Uri.encode(videoAdKey)).url
        BuzzVastPlayer().loadAd(
            vastUrl,
            listener = object : BuzzVastPlayerListener {
                override fun onAdLoaded(vastAd: VastAd) {
                    controller.onAdLoaded(vastAd)
                }

                override fun onError(error: BuzzVastPlayerError) {
                    BuzzLog.e(TAG, "Failed to load the video ad $videoAdKey: $error")
                }
            },
        )
        return controller
    }

    private companion object {
        const val TAG = "BuzzCovi"
    }
}
