/*
 * Describes a view container reserved for companion ads, including its size, when it may render,
 * click listeners and whether it is filled. The create factory builds the implementation and
 * stamps it with the current uptime.
 */
package com.naver.ads.video.player

import android.os.SystemClock
import android.view.ViewGroup
import com.naver.ads.internal.video.CompanionAdSlotImpl

public interface CompanionAdSlot {
    public enum class RenderingType {
        ALLOW_ONLY_CONCURRENT,
        ALLOW_ONLY_END_CARD,
    }

    public val container: ViewGroup

    public val height: Int

    public val renderingType: RenderingType

    public val width: Int

    public fun addClickListener(clickListener: ClickListener)

    public fun isFilled(): Boolean

    public companion object {
        /**
         * Passes the arguments through unchanged, plus SystemClock.uptimeMillis() read at call
         * time, which counts milliseconds since boot and excludes deep sleep.
         */
        public fun create(width: Int, height: Int, container: ViewGroup, renderingType: RenderingType): CompanionAdSlot {
            return CompanionAdSlotImpl(
                width,
                height,
                container,
                renderingType,
                SystemClock.uptimeMillis(),
            )
        }
    }

    public fun interface ClickListener {
        public fun onCompanionAdClick()
    }
}
