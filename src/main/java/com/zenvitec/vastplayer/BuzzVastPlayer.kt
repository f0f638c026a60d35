package com.zenvitec.vastplayer

import android.os.Handler
import android.os.Looper
import com.zenvitec.vastplayer.internal.data.network.HttpClient
import com.zenvitec.vastplayer.internal.data.parser.VastParser
import com.zenvitec.vastplayer.internal.domain.model.TrackingEvent
import com.zenvitec.vastplayer.internal.domain.model.MediaFile
import com.zenvitec.vastplayer.internal.domain.model.VastAdElement
import kotlin.math.abs

/**
 * Loads VAST (Video Ad Serving Template) ads from a VAST tag URL.
 *
 * The loader handles the full VAST pipeline internally:
 * - Fetching the VAST XML from the URL
 * - Parsing the XML into a VastDocument
 * - Following VAST Wrapper redirects up to [BuzzVastPlayerConfig.maxWrapperDepth] levels
 * - Selecting the best MediaFile based on the provided configuration
 * - Returning a fully-resolved [VastAd] to the [BuzzVastPlayerListener]
 *
 * Example usage:
 * ```kotlin
 * val loader = BuzzVastPlayer()
 * loader.loadAd(
 *     vastUrl = "https://example.com/vast.xml",
 *     config = BuzzVastPlayerConfig(preferredBitrate = 1_000_000),
 *     listener = object : BuzzVastPlayerListener {
 *         override fun onAdLoaded(vastAd: VastAd) { ... }
 *         override fun onError(error: BuzzVastPlayerError) { ... }
 *     },
 * )
 * // To cancel mid-flight:
 * loader.cancel()
 * ```
 */
class BuzzVastPlayer {
    /**
     * Bound to the main looper so listener callbacks run on the main thread whichever thread
     * HttpClient calls back on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single parser instance is reused across all loads and wrapper levels on this loader.
     */
    private val parser = VastParser()

    /**
     * This is written by cancel() on the caller's thread and read from HttpClient callbacks and
     * posted runnables.
     */
    @Volatile
    private var isCancelled = false

    /**
     * Set true at the start of loadAd and cleared on every terminal path, including cancellation.
     */
    @Volatile
    var isLoading: Boolean = false
        private set

    /**
     * Load a VAST ad from the given [vastUrl].
     *
     * A fresh [HttpClient] is created per call.
     * Multiple concurrent calls on the same instance race on the [cancel()] flag — serialize
     * calls at the call site if that matters for the integration.
     *
     * @param vastUrl The VAST tag URL.
     * @param config  Optional configuration for parsing behavior.
     * @param listener Callback for the result.
     */
    fun loadAd(
        vastUrl: String,
        config: BuzzVastPlayerConfig = BuzzVastPlayerConfig(),
        listener: BuzzVastPlayerListener,
    ) {
        // If the trimmmed input starts with '<', treat it as a VAST XML string rather than a URL.
        val trimmedInput = vastUrl.trim()
        // Inline XML enters at depth 0, so the root version gate still applies. Because no URL was
        // fetched, nothing is inherited.
        if (trimmedInput.startsWith("<")) {
            isCancelled = false
            isLoading = true
            // A client is still needed to follow wrapper redirects and fire error pixels.
            val httpClient =
                HttpClient(
                    connectTimeoutMs = config.connectTimeoutMs,
                    readTimeoutMs = config.readTimeoutMs,
                )
            // No URL was fetched for an inline XML response, so no pixel/error URL bases
            // can be propagated through wrapper indirection — start all lists empty.
            parseAndResolve(
                vastXml = trimmedInput,
                config = config,
                httpClient = httpClient,
                listener = listener,
                depth = 0,
                trackingEvents = emptyList(),
                impressionUrls = emptyList(),
                errorUrls = emptyList(),
                clickTrackingUrls = emptyList(),
            )
            return
        }

        // Reset per-call flags so a single loader can safely be reused.
        isCancelled = false
        // These flags are reset before the fetch starts, so an earlier cancel() does not suppress
        // this load.
        isLoading = true
        val httpClient =
            HttpClient(
                connectTimeoutMs = config.connectTimeoutMs,
                readTimeoutMs = config.readTimeoutMs,
            )
        httpClient.fetchString(
            vastUrl,
            object : HttpClient.Callback {
                override fun onSuccess(body: String) {
                    parseAndResolve(
                        vastXml = body,
                        config = config,
                        httpClient = httpClient,
                        listener = listener,
                        depth = 0,
                        trackingEvents = emptyList(),
                        impressionUrls = emptyList(),
                        errorUrls = emptyList(),
                        clickTrackingUrls = emptyList(),
                    )
                }

                override fun onError(error: BuzzVastPlayerError) {
                    // Cancelled during the root fetch: clear loading state silently, without
                    // calling the listener.
                    if (isCancelled) {
                        isLoading = false
                        return
                    }
                    notifyError(listener, error)
                }
            },
        )
    }

    private fun notifyError(
        listener: BuzzVastPlayerListener,
        error: BuzzVastPlayerError,
    ) {
        if (isCancelled) {
            isLoading = false
            return
        }
        // isLoading clears before the post, so it reads false while the error is still queued.
        isLoading = false
        // The runnable checks isCancelled again because cancel() can land between posting and
        // running on the main thread.
        mainHandler.post {
            if (!isCancelled) {
                listener.onError(error)
            }
        }
    }

    /**
     * Cancels the ongoing [loadAd] operation.
     *
     * Once cancelled, async callbacks will not be delivered.
     */
    fun cancel() {
        // This only sets flags and does not abort in-flight HTTP requests. Their callbacks see the
        // flag and stop without firing error pixels or notifying the listener.
        isCancelled = true
        isLoading = false
    }

    /**
     * depth counts wrapper hops from the root. The four lists accumulate URLs from every wrapper
     * level above this document.
     */
    private fun parseAndResolve(
        vastXml: String,
        config: BuzzVastPlayerConfig,
        httpClient: HttpClient,
        listener: BuzzVastPlayerListener,
        depth: Int,
        trackingEvents: List<TrackingEvent>,
        impressionUrls: List<String>,
        errorUrls: List<String>,
        clickTrackingUrls: List<String>,
    ) {
        // If cancel() was called between async steps (e.g. after HttpClient fetch success),
        // bail out before parsing to avoid processing a cancelled instance.
        if (isCancelled) {
            isLoading = false
            return
        }

        // Parse the XML. Malformed input surfaces as a ParsingError.
        val document =
            try {
                parser.parse(vastXml)
            } catch (e: Exception) {
                val parsingError =
                    BuzzVastPlayerError.ParsingError(
                        VastErrorCode.XML_PARSE_ERROR,
                        "Failed to parse VAST XML: ${e.message}",
                        cause = e,
                    )
                // Only inherited error URLs fire here, since an unparsed document has none of its
                // own. At depth 0 the list is empty and no pixel is sent.
                fireErrorUrls(httpClient, errorUrls, parsingError.errorCode.code)
                notifyError(listener, parsingError)
                return
            }

        // Version gate: reject VAST versions we don't support. Applied to the root document only.
        if (depth == 0) {
            val version = document.version
            // A document without a version attribute passes the gate. Wrapper targets at depth 1
            // and deeper are never version-checked.
            if (version != null && version !in SUPPORTED_VAST_VERSIONS) {
                val versionError =
                    BuzzVastPlayerError.ParsingError(
                        VastErrorCode.VAST_VERSION_NOT_SUPPORTED,
                        "VAST version not supported: ${document.version}",
                    )
                fireErrorUrls(
                    httpClient,
                    errorUrls + listOfNotNull(document.errorUrl),
                    versionError.errorCode.code,
                )
                notifyError(listener, versionError)
                return
            }
        }

        // Empty document: no usable ads at all.
        if (document.isEmpty) {
            // A valid VAST document containing <VAST version="4.0"></VAST> with no ads.
            // Return NoAdError rather than ParsingError - the XML is well-formed, there
            // just isn't an ad to serve. At depth 0 fire `document.errorUrl`; on a
            // Wrapper level (depth >= 1) fire the accumulated evolved errorUrls.
            val noAd = BuzzVastPlayerError.NoAdError(VastErrorCode.NO_VAST_RESPONSE_AFTER_WRAPPER)
            // At depth 0 the inherited list is empty, so only the document's own errorUrl fires.
            fireErrorUrls(
                httpClient,
                errorUrls + listOfNotNull(document.errorUrl),
                noAd.errorCode.code,
            )
            notifyError(listener, noAd)
            return
        }

        // Pick the first ad in sequence order; no ad at all falls through to the NoAdError below.
        val firstAd = document.adsSortedBySequence.firstOrNull()

        when (firstAd) {
            is VastAdElement.InlineAd -> {
                // Evolve the error URL list with the document's top-level errorUrl plus this
                // InlineAd's own errorUrl so firings on downstream failures attribute to
                // every wrapper in the chain.
                val evolvedErrorUrls =
                    errorUrls + listOfNotNull(document.errorUrl) + listOfNotNull(firstAd.errorUrl)

                // Find the first linear creative (video ad).
                val linearCreative =
                    firstAd.creatives
                        .firstNotNullOfOrNull { it.linear }
                        ?: run {
                            val noMediaError =
                                BuzzVastPlayerError.NoAdError(
                                    VastErrorCode.TRAFFICKING_ERROR,
                                    "No linear creative found in inline ad",
                                )
                            fireErrorUrls(
                                httpClient,
                                evolvedErrorUrls,
                                noMediaError.errorCode.code,
                            )
                            notifyError(listener, noMediaError)
                            return
                        }

                // Select the best media file. An empty list yields null.
                val mediaFiles = linearCreative.mediaFiles
                val selectedMedia =
                    if (mediaFiles.isEmpty()) {
                        null
                    } else {
                        // Files whose MIME type matches one of the preferred types (case-insensitive).
                        val preferred =
                            mediaFiles.filter { file ->
                                val type = file.type?.lowercase()
                                // An empty preferredMimeTypes makes this list empty, so selection
                                // always takes the supported-type fallback.
                                type != null && config.preferredMimeTypes.any { it.lowercase() == type }
                            }
                        if (preferred.isEmpty()) {
                            // No preferred match: take the first file of a supported type, else the first file.
                            mediaFiles.firstOrNull { file ->
                                file.type?.lowercase() in MediaFile.SUPPORTED_MIME_TYPES.map { it.lowercase() }
                            } ?: mediaFiles.firstOrNull()
                        } else {
                            // Keep files whose bitrate is unknown or within the limit; fall back to
                            // all preferred files if none remain.
                            val maxBitrate = config.maxBitrate
                            val withinMaxBitrate =
                                if (maxBitrate != null) {
                                    preferred.filter { file ->
                                        val bitrate = file.bitrate
                                        // Files with no declared bitrate are never excluded by
                                        // maxBitrate.
                                        bitrate == null || bitrate <= maxBitrate
                                    }
                                } else {
                                    preferred
                                }
                            // If every preferred file exceeds maxBitrate, the limit is dropped
                            // rather than failing. For example, with maxBitrate 500 and preferred
                            // files at 800 and 1200, both files stay candidates.
                            val candidates = withinMaxBitrate.ifEmpty { preferred }

                            // Closest to the preferred bitrate if set, else the highest resolution
                            // (first match on ties).
                            val preferredBitrate = config.preferredBitrate
                            if (preferredBitrate != null) {
                                // A missing bitrate counts as 0. With preferredBitrate 1000 and
                                // files at 800, 1500 and unknown, the distances are 200, 500 and
                                // 1000, so the 800 file wins. On ties minByOrNull keeps the
                                // earlier file.
                                candidates.minByOrNull { file ->
                                    abs((file.bitrate ?: 0) - preferredBitrate)
                                }
                            } else {
                                candidates.maxByOrNull { it.resolution }
                            }
                        }
                    }

                // This is null only when mediaFiles is empty. Every other branch above picks from
                // a non-empty list.
                if (selectedMedia == null) {
                    val noFileError =
                        BuzzVastPlayerError.PlaybackError(
                            VastErrorCode.LINEAR_FILE_NOT_FOUND,
                            "No suitable media file found",
                        )
                    fireErrorUrls(
                        httpClient,
                        evolvedErrorUrls,
                        noFileError.errorCode.code,
                    )
                    notifyError(listener, noFileError)
                    return
                }

                // Merge accumulated tracking/url lists with this inline ad's own contribution.
                val mergedTrackingEvents = trackingEvents + linearCreative.trackingEvents
                // Wrapper impressions come first, followed by the inline ad's own.
                val mergedImpressionUrls =
                    impressionUrls +
                        firstAd.impressionUrls

                // Build the VastAd result
                val vastAd =
                    VastAd(
                        id = firstAd.id,
                        adSystem = firstAd.adSystem,
                        adTitle = firstAd.adTitle,
                        description = firstAd.description,
                        duration = linearCreative.duration,
                        skipOffset = linearCreative.skipOffset,
                        mediaFileUrl = selectedMedia.url,
                        mediaFileWidth = selectedMedia.width,
                        mediaFileHeight = selectedMedia.height,
                        // All clickThroughUrl fields attribute to InLine.
                        clickThroughUrl = linearCreative.videoClicks?.clickThroughUrl,
                        mediaFiles = linearCreative.mediaFiles,
                        trackingEvents = mergedTrackingEvents,
                        impressionUrls = mergedImpressionUrls,
                        errorUrls = evolvedErrorUrls,
                        clickTrackingUrls =
                            clickTrackingUrls +
                                (linearCreative.videoClicks?.clickTrackingUrls ?: emptyList()),
                        customClickUrls = linearCreative.videoClicks?.customClickUrls ?: emptyList(),
                        videoClicks = linearCreative.videoClicks,
                    )

                // cancel() can race the main-thread delivery below. Double-check here so a
                // late async completion does not deliver onAdLoaded after cancel() has been called.
                if (isCancelled) {
                    // Once posted, only the runnable's own check can suppress delivery. This
                    // earlier check also skips the post entirely.
                    isLoading = false
                    return
                }

                // Deliver result to listener on the main thread
                isLoading = false
                mainHandler.post {
                    if (!isCancelled) {
                        listener.onAdLoaded(vastAd)
                    }
                }
            }

            is VastAdElement.WrapperAd -> {
                // Depth 0 is the root document. With maxWrapperDepth 3, at most three wrapper
                // fetches are followed and a wrapper reached at depth 3 is rejected. With 0, a
                // root wrapper is rejected outright.
                if (depth >= config.maxWrapperDepth) {
                    val wrapperLimitError =
                        BuzzVastPlayerError.NoAdError(
                            VastErrorCode.WRAPPER_LIMIT_REACHED,
                            "Maximum wrapper depth exceeded: $depth",
                        )
                    // On this path the ad's errorUrl precedes the document's, and the same order
                    // is used in accErrorUrls.
                    fireErrorUrls(
                        httpClient,
                        errorUrls +
                            listOfNotNull(firstAd.errorUrl) +
                            listOfNotNull(
                                document.errorUrl,
                            ),
                        wrapperLimitError.errorCode.code,
                    )
                    notifyError(listener, wrapperLimitError)
                    return
                }

                // Follow the wrapper redirect chain.
                val wrapperLinears = firstAd.creatives.mapNotNull { it.linear }

                // Accumulate tracking and impression URLs from this wrapper level.
                val allTrackingEvents =
                    wrapperLinears
                        .flatMap { it.trackingEvents }
                val allImpressionUrls = firstAd.impressionUrls

                // Collect all VideoClickTracking URLs across all linear creatives.
                val allClickTrackingUrls =
                    wrapperLinears
                        .mapNotNull { it.videoClicks }
                        .flatMap { it.clickTrackingUrls }

                // Accumulated so far (includes this wrapper level).
                val accTrackingEvents = trackingEvents + allTrackingEvents
                val accImpressionUrls = impressionUrls + allImpressionUrls
                // Evolve errorUrls at every level of the chain.
                val accErrorUrls =
                    errorUrls +
                        listOfNotNull(firstAd.errorUrl) +
                        listOfNotNull(document.errorUrl)
                val accClickTrackingUrls = clickTrackingUrls + allClickTrackingUrls

                // The one HttpClient is shared across the whole chain, so its timeouts apply to
                // each request separately.
                httpClient.fetchString(
                    firstAd.vastAdTagUri,
                    object : HttpClient.Callback {
                        override fun onSuccess(body: String) {
                            // Recursion happens inside the fetch callback, one level per wrapper
                            // hop. The accumulated lists carry this level's URLs down to the
                            // inline ad.
                            parseAndResolve(
                                vastXml = body,
                                config = config,
                                httpClient = httpClient,
                                listener = listener,
                                depth = depth + 1,
                                trackingEvents = accTrackingEvents,
                                impressionUrls = accImpressionUrls,
                                errorUrls = accErrorUrls,
                                clickTrackingUrls = accClickTrackingUrls,
                            )
                        }

                        override fun onError(error: BuzzVastPlayerError) {
                            // A cancelled load fires no error pixels for the failed wrapper fetch.
                            if (isCancelled) {
                                isLoading = false
                                return
                            }
                            // Fire error tracking on wrapper fetch failure using the evolved
                            // errorUrls accumulated across the wrapper chain so far.
                            fireErrorUrls(httpClient, accErrorUrls, error.errorCode.code)
                            notifyError(listener, error)
                        }
                    },
                )
            }

            else -> {
                // This is reached when the document is non-empty but yields no first ad.
                val noAd = BuzzVastPlayerError.NoAdError(VastErrorCode.NO_VAST_RESPONSE_AFTER_WRAPPER)
                fireErrorUrls(
                    httpClient,
                    errorUrls + listOfNotNull(document.errorUrl),
                    noAd.errorCode.code,
                )
                notifyError(listener, noAd)
            }
        }
    }

    /**
     * Fires every [urls] entry through [httpClient] with `[ERRORCODE]` / `%5BERRORCODE%5D`
     * substituted to the numeric [errorCode]. Macros are replaced in their literal form
     * (no URL-encoding of any surrounding text).
     */
    private fun fireErrorUrls(
        httpClient: HttpClient,
        urls: List<String>,
        errorCode: Int,
    ) {
        // Both the literal macro and its percent-encoded form are replaced. For example, with
        // errorCode 100, "code=[ERRORCODE]" becomes "code=100".
        val code = errorCode.toString()
        urls.forEach { url ->
            httpClient.fireAndForget(
                url
                    .replace("[ERRORCODE]", code)
                    .replace("%5BERRORCODE%5D", code),
            )
        }
    }

    /**
     * Checked only against the root document's version attribute.
     */
    companion object {
        /**
         * VAST versions that this library parses. Root documents with any other `version`
         * attribute are rejected with [VastErrorCode.VAST_VERSION_NOT_SUPPORTED].
         */
        private val SUPPORTED_VAST_VERSIONS = setOf("2.0", "3.0", "4.0", "4.1", "4.2", "4.3")
    }
}
