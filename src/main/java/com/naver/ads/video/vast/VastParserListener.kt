package com.naver.ads.video.vast

import android.net.Uri
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.vast.raw.Vast
import com.naver.ads.video.vast.raw.Wrapper

/**
 * Only the completion and failure callbacks must be implemented. The fetch and raw-parse hooks
 * default to doing nothing.
 */
interface VastParserListener {

    /**
     * Called when VAST parsing is completed.
     */
    fun onParsedResolvedVast(resolvedVast: ResolvedVast)

    /**
     * Called when VAST parsing fails.
     */
    fun onFailedToParse(error: VideoAdLoadError, errorUrlTemplates: List<String>)

    /**
     * Called when the VAST parser starts fetching VAST.
     */
    fun onFetching(uri: Uri, depth: Int, wrapper: Wrapper?) {}

    /**
     * Called when the VAST parser completes VAST fetching.
     */
    fun onFetched(uri: Uri, depth: Int, duration: Long) {}

    /**
     * Called when the VAST parser completes VAST load after parsing
     */
    fun onParsedRawVast(rawVast: Vast, uri: Uri?, depth: Int) {}
}
