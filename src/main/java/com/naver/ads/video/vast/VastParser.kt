/*
 * Declares the entry point that fetches and parses a VAST source and reports the outcome to a
 * listener. It also holds the options that are fixed before parsing. create() builds the default
 * parser from those options, while each parse() call takes its own VastParserOptions and an
 * optional listener.
 */
package com.naver.ads.video.vast

import com.naver.ads.internal.video.DefaultVastParser
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsOptimizationOptions
import com.naver.ads.video.VideoAdMimeType

/**
 * A parser used to parse VAST.
 */
interface VastParser {

    /**
     * Defaults are not muted, bitrate -1 and every VideoAdMimeType allowed. Equality covers all
     * three fields, and hashCode() counts the boolean as 1 or 0.
     */
    class PreOptimizationOptions(
        val adWillPlayMuted: Boolean = false,
        override val bitrateKbps: Int = -1,
        override val mimeTypes: List<VideoAdMimeType> = VideoAdMimeType.values().toList()
    ) : VideoAdsOptimizationOptions {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PreOptimizationOptions) return false

            if (adWillPlayMuted != other.adWillPlayMuted) return false
            if (bitrateKbps != other.bitrateKbps) return false
            if (mimeTypes != other.mimeTypes) return false

            return true
        }

        override fun hashCode(): Int {
            var result = if (adWillPlayMuted) 1 else 0
            result = 31 * result + bitrateKbps
            result = 31 * result + mimeTypes.hashCode()
            return result
        }

        override fun toString(): String {
            return "PreOptimizationOptions(adWillPlayMuted=$adWillPlayMuted, " +
                    "bitrateKbps=$bitrateKbps, " +
                    "mimeTypes=$mimeTypes)"
        }
    }

    /**
     * Fetches and parses VAST source for ads.
     */
    fun parse(source: VastRequestSource, options: VastParserOptions, listener: VastParserListener?)

    companion object {
        fun create(options: PreOptimizationOptions): VastParser {
            return DefaultVastParser(options = options)
        }
    }
}
