/*
 * Returns the media file of the Yandex VideoAd given as the first argument; the adapter parameter
 * is ignored.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.ArrayList;

public final class VideoMediaFileGetter implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((VideoAd) args.get(0)).getMediaFile();
    }
}
