package com.naver.gfpsdk.internal

import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.VastParser
import com.naver.ads.video.vast.VastParserListener

/**
 * Several video ad requests loaded together. Each request's VAST document is parsed and resolved;
 * the response holds each resolved VAST under the tag of its request's extras ("tag").
 */
class VideoAdsBatchRequest(val properties: List<VideoAdsRequest>) {

    companion object {
        /**
         * Loads every request of [request]. [callback] gets the response once all are resolved, or
         * the first failure; nothing after that.
         */
        @JvmStatic
        fun load(request: VideoAdsBatchRequest, callback: VideoAdsBatchCallback) {
            val resolved = LinkedHashMap<String, ResolvedVast>()
            if (request.properties.isEmpty()) {
                callback.onResponse(request, VideoAdsBatchResponse(resolved))
                return
            }
            var pending = request.properties.size
            var failed = false
            request.properties.forEachIndexed { index, videoAdsRequest ->
                val tag = videoAdsRequest.extra?.getString("tag") ?: index.toString()
                val source = videoAdsRequest.source as? VastRequestSource
                if (source == null) {
                    if (!failed) {
                        failed = true
                        callback.onFailure(request, VideoAdLoadError(VideoAdErrorCode.VAST_PARSING_ERROR, "No VAST source."))
                    }
                    return@forEachIndexed
                }
                VastParser.create(VastParser.PreOptimizationOptions(adWillPlayMuted = videoAdsRequest.adWillPlayMuted))
                    .parse(source, videoAdsRequest, object : VastParserListener {
                        override fun onParsedResolvedVast(resolvedVast: ResolvedVast) {
                            if (failed) return
                            resolved[tag] = resolvedVast
                            pending--
                            if (pending == 0) {
                                callback.onResponse(request, VideoAdsBatchResponse(resolved))
                            }
                        }

                        override fun onFailedToParse(error: VideoAdLoadError, errorUrlTemplates: List<String>) {
                            if (failed) return
                            failed = true
                            callback.onFailure(request, error)
                        }
                    })
            }
        }
    }
}

/**
 * Told when a batch of video ad requests is loaded, or why it failed.
 */
interface VideoAdsBatchCallback {
    fun onResponse(request: VideoAdsBatchRequest, response: VideoAdsBatchResponse)

    fun onFailure(request: VideoAdsBatchRequest, exception: Exception)
}

/**
 * The resolved VAST documents of a batch, by their request's tag.
 */
class VideoAdsBatchResponse(private val resolvedVasts: Map<String, ResolvedVast>) {
    fun getResolvedVast(tag: String): ResolvedVast? = resolvedVasts[tag]
}
