// Stand-in for Pangle's video player (com.bykv.vk.openvk.media.player.core.impl), which no registry
// serves; only the members its callers use. It plays nothing: its handler is never prepared, so
// getHandler answers null and callers drop their message.
package com.bykv.vk.openvk.media.player.core.impl;

import android.os.Handler;

public class SurfaceVideoPlayer {
    private Handler handler;

    public static void prepareHandler(SurfaceVideoPlayer player) {
    }

    public static Handler getHandler(SurfaceVideoPlayer player) {
        return player.handler;
    }
}
