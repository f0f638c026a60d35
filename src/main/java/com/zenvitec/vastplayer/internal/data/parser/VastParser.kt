package com.zenvitec.vastplayer.internal.data.parser

import android.util.Xml
import com.zenvitec.vastplayer.internal.domain.model.MediaFile
import com.zenvitec.vastplayer.internal.domain.model.TrackingEvent
import com.zenvitec.vastplayer.internal.domain.model.VastAdElement
import com.zenvitec.vastplayer.internal.domain.model.VastDocument
import com.zenvitec.vastplayer.internal.domain.model.VideoClicks
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/**
 * Reads a VAST (2.0 to 4.x) document: its Ads (InLine or Wrapper) with their linear creatives.
 * Malformed XML or a root other than VAST throws.
 */
internal class VastParser {

    fun parse(xml: String): VastDocument {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(StringReader(xml))
        parser.nextTag()
        parser.require(XmlPullParser.START_TAG, null, "VAST")
        val version = parser.getAttributeValue(null, "version")
        val ads = ArrayList<VastAdElement>()
        var errorUrl: String? = null
        forEachChild(parser) { name ->
            when (name) {
                "Ad" -> readAd(parser)?.let { ads.add(it) }
                "Error" -> errorUrl = readText(parser)
                else -> skip(parser)
            }
        }
        return VastDocument(version = version, ads = ads, errorUrl = errorUrl)
    }

    private fun readAd(parser: XmlPullParser): VastAdElement? {
        val id = parser.getAttributeValue(null, "id")
        val sequence = parser.getAttributeValue(null, "sequence")?.toIntOrNull()
        var ad: VastAdElement? = null
        forEachChild(parser) { name ->
            when (name) {
                "InLine" -> ad = readBody(parser, id, sequence, wrapper = false)
                "Wrapper" -> ad = readBody(parser, id, sequence, wrapper = true)
                else -> skip(parser)
            }
        }
        return ad
    }

    private fun readBody(parser: XmlPullParser, id: String?, sequence: Int?, wrapper: Boolean): VastAdElement? {
        val allowMultipleAds = parser.getAttributeValue(null, "allowMultipleAds")?.toBoolean()
        val followAdditionalWrappers = parser.getAttributeValue(null, "followAdditionalWrappers")?.toBoolean()
        var adSystem: String? = null
        var adTitle: String? = null
        var description: String? = null
        var errorUrl: String? = null
        var tagUri: String? = null
        val impressions = ArrayList<String>()
        val creatives = ArrayList<VastAdElement.Creative>()
        forEachChild(parser) { name ->
            when (name) {
                "AdSystem" -> adSystem = readText(parser)
                "AdTitle" -> adTitle = readText(parser)
                "Description" -> description = readText(parser)
                "Error" -> errorUrl = readText(parser)
                "Impression" -> readText(parser).takeIf { it.isNotEmpty() }?.let { impressions.add(it) }
                "VASTAdTagURI" -> tagUri = readText(parser)
                "Creatives" -> forEachChild(parser) { child ->
                    if (child == "Creative") creatives.add(readCreative(parser)) else skip(parser)
                }
                else -> skip(parser)
            }
        }
        return if (wrapper) {
            val uri = tagUri?.takeIf { it.isNotEmpty() } ?: return null
            VastAdElement.WrapperAd(id, sequence, adSystem, uri, errorUrl, impressions, creatives, allowMultipleAds, followAdditionalWrappers)
        } else {
            VastAdElement.InlineAd(id, sequence, adSystem, adTitle, description, errorUrl, impressions, creatives)
        }
    }

    private fun readCreative(parser: XmlPullParser): VastAdElement.Creative {
        val id = parser.getAttributeValue(null, "id")
        val sequence = parser.getAttributeValue(null, "sequence")?.toIntOrNull()
        val adId = parser.getAttributeValue(null, "adId") ?: parser.getAttributeValue(null, "AdID")
        var linear: VastAdElement.LinearCreative? = null
        forEachChild(parser) { name ->
            if (name == "Linear") linear = readLinear(parser) else skip(parser)
        }
        return VastAdElement.Creative(id, sequence, adId, linear)
    }

    private fun readLinear(parser: XmlPullParser): VastAdElement.LinearCreative {
        val skipOffsetText = parser.getAttributeValue(null, "skipoffset")
        var duration = 0L
        val mediaFiles = ArrayList<MediaFile>()
        val tracking = ArrayList<TrackingEvent>()
        var videoClicks: VideoClicks? = null
        var adParameters: String? = null
        forEachChild(parser) { name ->
            when (name) {
                "Duration" -> duration = parseTime(readText(parser)) ?: 0L
                "MediaFiles" -> forEachChild(parser) { child ->
                    if (child == "MediaFile") readMediaFile(parser)?.let { mediaFiles.add(it) } else skip(parser)
                }
                "TrackingEvents" -> forEachChild(parser) { child ->
                    if (child == "Tracking") {
                        val event = parser.getAttributeValue(null, "event")
                        val offset = parser.getAttributeValue(null, "offset")
                        val url = readText(parser)
                        if (event != null && url.isNotEmpty()) tracking.add(TrackingEvent(event, url, offset?.let { parseTime(it) }))
                    } else {
                        skip(parser)
                    }
                }
                "VideoClicks" -> videoClicks = readVideoClicks(parser)
                "AdParameters" -> adParameters = readText(parser)
                else -> skip(parser)
            }
        }
        val skipOffset = skipOffsetText?.let {
            if (it.endsWith("%")) it.dropLast(1).toDoubleOrNull()?.let { p -> (duration * p / 100).toLong() } else parseTime(it)
        }
        return VastAdElement.LinearCreative(duration, skipOffset, mediaFiles, tracking, videoClicks, adParameters)
    }

    private fun readMediaFile(parser: XmlPullParser): MediaFile? {
        val type = parser.getAttributeValue(null, "type")
        val width = parser.getAttributeValue(null, "width")?.toIntOrNull() ?: 0
        val height = parser.getAttributeValue(null, "height")?.toIntOrNull() ?: 0
        val bitrate = parser.getAttributeValue(null, "bitrate")?.toIntOrNull()
        val delivery = parser.getAttributeValue(null, "delivery")
        val url = readText(parser)
        return if (url.isEmpty()) null else MediaFile(url, type, width, height, bitrate, delivery)
    }

    private fun readVideoClicks(parser: XmlPullParser): VideoClicks {
        var clickThrough: String? = null
        val clickTracking = ArrayList<String>()
        val customClicks = ArrayList<String>()
        forEachChild(parser) { name ->
            when (name) {
                "ClickThrough" -> clickThrough = readText(parser)
                "ClickTracking" -> readText(parser).takeIf { it.isNotEmpty() }?.let { clickTracking.add(it) }
                "CustomClick" -> readText(parser).takeIf { it.isNotEmpty() }?.let { customClicks.add(it) }
                else -> skip(parser)
            }
        }
        return VideoClicks(clickThrough, clickTracking, customClicks)
    }

    private inline fun forEachChild(parser: XmlPullParser, block: (String) -> Unit) {
        val depth = parser.depth
        while (true) {
            val event = parser.next()
            if (event == XmlPullParser.END_DOCUMENT) return
            if (event == XmlPullParser.END_TAG && parser.depth == depth) return
            if (event == XmlPullParser.START_TAG) block(parser.name)
        }
    }

    /** Text of the current element (CDATA included), trimmed; leaves the parser on its end tag. */
    private fun readText(parser: XmlPullParser): String {
        val text = StringBuilder()
        val depth = parser.depth
        while (true) {
            val event = parser.next()
            if (event == XmlPullParser.END_TAG && parser.depth == depth) break
            if (event == XmlPullParser.END_DOCUMENT) break
            if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) text.append(parser.text)
        }
        return text.toString().trim()
    }

    private fun skip(parser: XmlPullParser) {
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_DOCUMENT -> return
            }
        }
    }

    /** "HH:MM:SS" or "HH:MM:SS.mmm" in milliseconds. */
    private fun parseTime(text: String): Long? {
        val parts = text.trim().split(":")
        if (parts.size != 3) return null
        val hours = parts[0].toLongOrNull() ?: return null
        val minutes = parts[1].toLongOrNull() ?: return null
        val seconds = parts[2].toDoubleOrNull() ?: return null
        return hours * 3_600_000 + minutes * 60_000 + (seconds * 1000).toLong()
    }
}
