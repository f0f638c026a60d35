package com.zenvitec.buzzad.benefit.feed.unified

import com.zenvitec.buzzlib.logger.BuzzLog

/**
 * Only flags the click; whoever reads bannerClickPending reports the reward later.
 */
internal class BannerClickCallback(private val loader: ZenrovelUnifiedAdLoader) : (() -> Unit) {

    override fun invoke() {
        BuzzLog.d("ZenrovelUnifiedAdLoader", "Banner clicked. defer reward success until onResume.")
        // Reward success is not reported here; it is deferred until onResume.
        loader.bannerClickPending = true
    }
}
