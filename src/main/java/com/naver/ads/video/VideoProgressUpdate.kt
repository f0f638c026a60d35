/*
 * Holds a playback position, buffered time and duration in milliseconds. NOT_READY marks all three
 * as -1.
 */
package com.naver.ads.video

import kotlin.math.roundToLong

public data class VideoProgressUpdate(
    public val currentTimeMillis: Long,
    public val bufferedTimeMillis: Long,
    public val durationTimeMillis: Long,
) {

    /**
     * Rounds half up to whole seconds, so 1499 ms gives 1 and 1500 ms gives 2. A zero or negative
     * time gives -1.
     */
    public val currentTimeSeconds: Long =
        if (currentTimeMillis > 0) (currentTimeMillis.toDouble() / 1000.0).roundToLong() else -1L

    public companion object {
        @JvmField
        public val NOT_READY: VideoProgressUpdate = VideoProgressUpdate(-1L, -1L, -1L)
    }
}
