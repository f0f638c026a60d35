package com.naver.ads.internal.video

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Xml
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.vast.AdVerification
import com.naver.ads.video.vast.BlockedAdCategory
import com.naver.ads.video.vast.Category
import com.naver.ads.video.vast.Creative
import com.naver.ads.video.vast.Extension
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdPodInfo
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.VastParser
import com.naver.ads.video.vast.VastParserListener
import com.naver.ads.video.vast.VastParserOptions
import com.naver.ads.video.vast.raw.Ad
import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.AdType
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Linear
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.Vast
import com.naver.ads.video.vast.raw.ViewableImpression
import com.naver.ads.video.vast.raw.Wrapper
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Reads a VAST document (given as text or fetched from a URI) off the main thread, follows its
 * Wrapper ads up to the request's maxRedirects and hands the InLine ads to the listener on the
 * main thread.
 */
internal class DefaultVastParser(
    private val options: VastParser.PreOptimizationOptions
) : VastParser, XmlPullParserHelper {

    private class ParseFailure(val error: VideoAdLoadError, val errorUrlTemplates: List<String>) :
        Exception(error)

    /** What the first (top) document of one parse holds besides its ads. */
    private class TopDocument {
        var version: String? = null
        val errors = mutableListOf<String>()
    }

    override fun parse(source: VastRequestSource, options: VastParserOptions, listener: VastParserListener?) {
        EXECUTOR.execute {
            try {
                val top = TopDocument()
                val ads = resolve(source, null, options, listener, 0, emptyList(), top)
                val resolvedAds = ads.mapIndexed { index, ad ->
                    ad.copy(adPodInfo = ResolvedAdPodInfo(index + 1, ads.size))
                }
                val resolvedVast = ResolvedVast(resolvedAds, top.errors, top.version)
                post { listener?.onParsedResolvedVast(resolvedVast) }
            } catch (e: ParseFailure) {
                post { listener?.onFailedToParse(e.error, e.errorUrlTemplates) }
            } catch (e: Exception) {
                val error = VideoAdLoadError(VideoAdErrorCode.UNKNOWN_ERROR, e.message, e)
                post { listener?.onFailedToParse(error, emptyList()) }
            }
        }
    }

    private fun resolve(
        source: VastRequestSource,
        wrapper: Wrapper?,
        parserOptions: VastParserOptions,
        listener: VastParserListener?,
        depth: Int,
        chain: List<Ad>,
        top: TopDocument
    ): List<ResolvedAdImpl> {
        val chainErrors = chain.flatMap { it.errors }
        val uri: Uri?
        val xml: String
        when (source) {
            is VastRequestSource.XmlSource -> {
                uri = null
                xml = source.xml
            }
            is VastRequestSource.UriSource -> {
                uri = source.uri
                xml = fetch(source.uri, depth, wrapper, parserOptions, listener, chainErrors)
            }
        }
        val vast = try {
            readVast(xml)
        } catch (e: Exception) {
            throw ParseFailure(VideoAdLoadError(VideoAdErrorCode.VAST_PARSING_ERROR, e.message, e), chainErrors)
        }
        if (depth == 0) {
            top.version = vast.version
            top.errors.addAll(vast.errors)
        }
        post { listener?.onParsedRawVast(vast, uri, depth) }

        val ads = if (parserOptions.allowMultipleAds) vast.ads else vast.ads.take(1)
        if (ads.isEmpty()) {
            throw ParseFailure(
                VideoAdLoadError(VideoAdErrorCode.VAST_EMPTY_RESPONSE, "No ad in the VAST response."),
                chainErrors + vast.errors
            )
        }
        return ads.flatMap { ad ->
            val adWrapper = ad.wrapper
            if (adWrapper == null) {
                listOf(toResolvedAd(ad, chain))
            } else {
                if (depth + 1 > parserOptions.maxRedirects) {
                    throw ParseFailure(
                        VideoAdLoadError(VideoAdErrorCode.WRAPPER_LIMIT_REACHED, "Too many wrappers."),
                        chainErrors + ad.errors
                    )
                }
                val tagUri = adWrapper.vastAdTagUri
                    ?: throw ParseFailure(
                        VideoAdLoadError(VideoAdErrorCode.VAST_PARSING_ERROR, "Wrapper has no VASTAdTagURI."),
                        chainErrors + ad.errors
                    )
                resolve(
                    VastRequestSource.UriSource(Uri.parse(tagUri)), adWrapper, parserOptions, listener,
                    depth + 1, chain + ad, top
                )
            }
        }
    }

    private fun fetch(
        uri: Uri,
        depth: Int,
        wrapper: Wrapper?,
        parserOptions: VastParserOptions,
        listener: VastParserListener?,
        chainErrors: List<String>
    ): String {
        post { listener?.onFetching(uri, depth, wrapper) }
        val start = System.currentTimeMillis()
        return try {
            val connection = URL(uri.toString()).openConnection() as HttpURLConnection
            connection.connectTimeout = parserOptions.vastLoadTimeout.toInt()
            connection.readTimeout = parserOptions.vastLoadTimeout.toInt()
            try {
                if (connection.responseCode !in 200..299) {
                    throw java.io.IOException("HTTP ${connection.responseCode}")
                }
                connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            throw ParseFailure(VideoAdLoadError(VideoAdErrorCode.VAST_LOAD_TIMEOUT, e.message, e), chainErrors)
        }.also {
            val duration = System.currentTimeMillis() - start
            post { listener?.onFetched(uri, depth, duration) }
        }
    }

    private fun toResolvedAd(ad: Ad, chain: List<Ad>): ResolvedAdImpl {
        val lastWrapper = chain.lastOrNull()?.wrapper
        return ResolvedAdImpl(
            id = ad.id,
            sequence = ad.sequence,
            adType = ad.adType,
            adPodInfo = ResolvedAdPodInfo(1, 1),
            adSystem = ad.adSystem,
            adTitle = ad.adTitle,
            description = ad.description,
            advertiser = ad.advertiser,
            pricing = ad.pricing,
            survey = ad.survey,
            errorUrlTemplates = chain.flatMap { it.errors } + ad.errors,
            impressions = chain.flatMap { it.impressions } + ad.impressions,
            creatives = ad.creatives,
            viewableImpression = ad.viewableImpression,
            adVerifications = chain.flatMap { it.adVerifications } + ad.adVerifications,
            extensions = chain.flatMap { it.extensions } + ad.extensions,
            allowMultipleAds = lastWrapper?.allowMultipleAds ?: false,
            followAdditionalWrappers = lastWrapper?.followAdditionalWrappers ?: true,
            categories = ad.categories,
            blockedAdCategories = chain.flatMap { it.blockedAdCategories } + ad.blockedAdCategories,
            adServingId = ad.adServingId,
            expires = ad.expires,
            fallbackOnNoAd = lastWrapper?.fallbackOnNoAd
        )
    }

    // region XML
    internal fun readVast(xml: String): Vast {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(StringReader(xml))
        parser.nextTag()
        parser.require(XmlPullParser.START_TAG, null, "VAST")
        val version = parser.getStringAttributeValue("version")
        val ads = mutableListOf<Ad>()
        val errors = mutableListOf<String>()
        parser.parseElements(
            "Ad" to { ads.add(readAd(parser)) },
            "Error" to { parser.getContent()?.let(errors::add) }
        )
        return Vast(version, ads, errors)
    }

    private fun readAd(parser: XmlPullParser): Ad {
        val id = parser.getStringAttributeValue("id", "")
        val sequence = parser.getIntegerAttributeValue("sequence")
        val adType = AdType.parse(parser.getStringAttributeValue("adType"))
        var ad: Ad? = null
        parser.parseElements(
            "InLine" to { ad = readAdBody(parser, id, sequence, adType, null) },
            "Wrapper" to {
                val wrapper = Wrapper(
                    vastAdTagUri = null,
                    followAdditionalWrappers = parser.getBooleanAttributeValue("followAdditionalWrappers", true),
                    allowMultipleAds = parser.getBooleanAttributeValue("allowMultipleAds", false),
                    fallbackOnNoAd = parser.getBooleanAttributeValue("fallbackOnNoAd")
                )
                ad = readAdBody(parser, id, sequence, adType, wrapper)
            }
        )
        return ad ?: throw org.xmlpull.v1.XmlPullParserException("Ad has neither InLine nor Wrapper.")
    }

    private fun readAdBody(parser: XmlPullParser, id: String, sequence: Int?, adType: AdType?, wrapper: Wrapper?): Ad {
        var adSystem: AdSystem? = null
        var adTitle: String? = null
        var description: String? = null
        var advertiser: Advertiser? = null
        var pricing: Pricing? = null
        var survey: String? = null
        var viewableImpression: ViewableImpression? = null
        var adServingId: String? = null
        var expires: Int? = null
        var tagUri: String? = null
        val errors = mutableListOf<String>()
        val impressions = mutableListOf<String>()
        val creatives = mutableListOf<Creative>()
        val verifications = mutableListOf<AdVerification>()
        val extensions = mutableListOf<Extension>()
        val categories = mutableListOf<Category>()
        val blocked = mutableListOf<BlockedAdCategory>()
        parser.parseElements(
            "AdSystem" to {
                val version = parser.getStringAttributeValue("version")
                adSystem = AdSystem(parser.getContent(), version)
            },
            "AdTitle" to { adTitle = parser.getContent() },
            "Description" to { description = parser.getContent() },
            "Advertiser" to {
                val advertiserId = parser.getStringAttributeValue("id")
                advertiser = Advertiser(advertiserId, parser.getContent())
            },
            "Pricing" to {
                val model = parser.getStringAttributeValue("model")
                val currency = parser.getStringAttributeValue("currency")
                pricing = Pricing(model, currency, parser.getContent())
            },
            "Survey" to { survey = parser.getContent() },
            "Error" to { parser.getContent()?.let(errors::add) },
            "Impression" to { parser.getContent()?.let(impressions::add) },
            "Creatives" to { parser.parseElements("Creative" to { creatives.add(readCreative(parser)) }) },
            "ViewableImpression" to {
                val viewableId = parser.getStringAttributeValue("id")
                val viewable = mutableListOf<String>()
                val notViewable = mutableListOf<String>()
                val undetermined = mutableListOf<String>()
                parser.parseElements(
                    "Viewable" to { parser.getContent()?.let(viewable::add) },
                    "NotViewable" to { parser.getContent()?.let(notViewable::add) },
                    "ViewUndetermined" to { parser.getContent()?.let(undetermined::add) }
                )
                viewableImpression = ViewableImpression(viewableId, viewable, notViewable, undetermined)
            },
            "AdVerifications" to {
                parser.parseElements("Verification" to { verifications.add(readVerification(parser)) })
            },
            "Extensions" to {
                parser.parseElements("Extension" to {
                    extensions.add(Extension(parser.getStringAttributeValue("type"), null))
                    parser.skipToEndTag()
                })
            },
            "Category" to {
                val authority = parser.getStringAttributeValue("authority")
                categories.add(Category(authority, parser.getContent()))
            },
            "BlockedAdCategories" to {
                val authority = parser.getStringAttributeValue("authority")
                blocked.add(BlockedAdCategory(authority, parser.getContent()))
            },
            "AdServingId" to { adServingId = parser.getContent() },
            "Expires" to { expires = parser.getContent()?.toIntOrNull() },
            "VASTAdTagURI" to { tagUri = parser.getContent() }
        )
        return Ad(
            id, sequence, adType, adSystem, adTitle, description, advertiser, pricing, survey, errors,
            impressions, creatives, viewableImpression, verifications, extensions, categories, blocked,
            adServingId, expires, wrapper?.copy(vastAdTagUri = tagUri)
        )
    }

    private fun readVerification(parser: XmlPullParser): AdVerification {
        val vendor = parser.getStringAttributeValue("vendor")
        val scripts = mutableListOf<String>()
        var parameters: String? = null
        parser.parseElements(
            "JavaScriptResource" to { parser.getContent()?.let(scripts::add) },
            "VerificationParameters" to { parameters = parser.getContent() }
        )
        return AdVerification(vendor, scripts, parameters)
    }

    private fun readCreative(parser: XmlPullParser): Creative {
        val id = parser.getStringAttributeValue("id")
        val adId = parser.getStringAttributeValue("adId")
        val sequence = parser.getIntegerAttributeValue("sequence")
        val apiFramework = parser.getStringAttributeValue("apiFramework")
        var linear: Linear? = null
        parser.parseElements("Linear" to { linear = readLinear(parser) })
        return Creative(id, adId, sequence, apiFramework, linear)
    }

    private fun readLinear(parser: XmlPullParser): Linear {
        val skipOffset = parser.getStringAttributeValue("skipoffset")
        var duration: String? = null
        var clickThrough: String? = null
        val mediaFiles = mutableListOf<MediaFile>()
        val trackings = mutableListOf<Tracking>()
        val clickTrackings = mutableListOf<String>()
        parser.parseElements(
            "Duration" to { duration = parser.getContent() },
            "MediaFiles" to {
                parser.parseElements("MediaFile" to {
                    val delivery = parser.getStringAttributeValue("delivery")
                    val type = parser.getStringAttributeValue("type")
                    val width = parser.getIntegerAttributeValue("width", 0)
                    val height = parser.getIntegerAttributeValue("height", 0)
                    val bitrate = parser.getIntegerAttributeValue("bitrate", 0)
                    parser.getContent()?.let { mediaFiles.add(MediaFile(it, delivery, type, width, height, bitrate)) }
                })
            },
            "TrackingEvents" to {
                parser.parseElements("Tracking" to {
                    val event = parser.getStringAttributeValue("event", "")
                    val offset = parser.getStringAttributeValue("offset")
                    parser.getContent()?.let { trackings.add(Tracking(event, it, offset)) }
                })
            },
            "VideoClicks" to {
                parser.parseElements(
                    "ClickThrough" to { clickThrough = parser.getContent() },
                    "ClickTracking" to { parser.getContent()?.let(clickTrackings::add) }
                )
            }
        )
        return Linear(duration, skipOffset, mediaFiles, trackings, clickThrough, clickTrackings)
    }
    // endregion

    private fun post(action: () -> Unit) {
        MAIN_HANDLER.post(action)
    }

    companion object {
        private val EXECUTOR = Executors.newCachedThreadPool()
        private val MAIN_HANDLER = Handler(Looper.getMainLooper())
    }
}
