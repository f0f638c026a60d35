/*
 * Extends XmlPullParser for implementers with event-type checks, attribute getters, text reading
 * and a child-element walk. Every typed attribute getter goes through the case-insensitive,
 * trimming string lookup, and each fallback overload uses its default only when that lookup or
 * conversion gives null. parseElements passes each child start tag to a matching handler or to
 * skip, so a handler must leave the parser on its child's END_TAG.
 */
package com.naver.ads.util.xml

import com.naver.ads.util.StringUtils
import com.naver.ads.util.Validate
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Provides utility functions for [XmlPullParser].
 *
 */
internal interface XmlPullParserHelper {

    ///////////////////////////////////////////////////////////////
    // region [ParserExtension] For checking parser state.
    ///////////////////////////////////////////////////////////////
    /**
     * Check if parser current event type is [XmlPullParser.START_TAG].
     */
    fun XmlPullParser.isStartTag(): Boolean {
        return eventType == XmlPullParser.START_TAG
    }

    /**
     * Check if parser current event type is [XmlPullParser.END_TAG].
     */
    fun XmlPullParser.isEndTag(): Boolean {
        return eventType == XmlPullParser.END_TAG
    }

    /**
     * Check if parser current event type is [XmlPullParser.END_DOCUMENT].
     */
    fun XmlPullParser.isEndDocument(): Boolean {
        return eventType == XmlPullParser.END_DOCUMENT
    }
    // endregion

    //region [GetAttributeValue]
    fun XmlPullParser.getStringAttributeValue(attributeName: String): String? {
        // Attributes are scanned in index order and names compared ignoring case, so "Width"
        // answers a request for "width" and the first match wins.
        for (i in 0 until attributeCount) {
            if (getAttributeName(i).equals(attributeName, ignoreCase = true)) {
                return StringUtils.safeTrim(getAttributeValue(i))
            }
        }
        return null
    }

    fun XmlPullParser.getStringAttributeValue(attributeName: String, fallback: String): String {
        return getStringAttributeValue(attributeName) ?: fallback
    }

    fun XmlPullParser.getIntegerAttributeValue(attributeName: String): Int? {
        return getStringAttributeValue(attributeName)?.toIntOrNull()
    }

    fun XmlPullParser.getIntegerAttributeValue(attributeName: String, fallback: Int): Int {
        return getIntegerAttributeValue(attributeName) ?: fallback
    }

    fun XmlPullParser.getBooleanAttributeValue(attributeName: String): Boolean? {
        val stringBooleanValue = getStringAttributeValue(attributeName) ?: return null
        // "TRUE" or "false" in any case map directly; otherwise a whole number counts as true when
        // positive, so "1" gives true, "0" and "-2" give false, and "yes" gives null.
        return when {
            "true".equals(stringBooleanValue, ignoreCase = true) -> true
            "false".equals(stringBooleanValue, ignoreCase = true) -> false
            else -> stringBooleanValue.toIntOrNull()?.let { it > 0 }
        }
    }

    fun XmlPullParser.getBooleanAttributeValue(attributeName: String, fallback: Boolean): Boolean {
        return getBooleanAttributeValue(attributeName) ?: fallback
    }
    //endregion

    fun XmlPullParser.getContent(): String? {
        // For text, the trimmed text is returned and nextTag moves on to the following tag; an
        // empty element makes next() land on END_TAG, giving null.
        return if (next() == XmlPullParser.TEXT) {
            StringUtils.safeTrim(text).apply { nextTag() }
        } else {
            null
        }
    }

    ///////////////////////////////////////////////////////////////
    // region [XmlPullParserExtensions]
    ///////////////////////////////////////////////////////////////
    fun XmlPullParser.parseElements(vararg pairs: Pair<String, () -> Unit>) {
        // Stops at the first END_TAG, the enclosing element's own end tag, because nested start
        // tags are consumed by a handler or skip; text events are ignored.
        while (next() != XmlPullParser.END_TAG) {
            when {
                isEndDocument() -> throw XmlPullParserException("XML END tag is missing.")
                isStartTag() -> pairs.find {
                    // The first pair whose name matches ignoring case runs; an unmatched tag is
                    // skipped whole.
                    name.equals(it.first, ignoreCase = true)
                }?.second?.invoke() ?: skip()
            }
        }
    }

    fun XmlPullParser.skip() {
        Validate.checkState(isStartTag(), "Can't skip. expected start tag.")

        skipToEndTag()
    }

    fun XmlPullParser.skipToEndTag() {
        // For <a><b/></a> started on <a>, <b> raises depth to 2, </b> drops it to 1 and </a> to 0,
        // leaving the parser on </a>.
        var depth = 1
        while (depth != 0) {
            next()
            when {
                isEndDocument() && depth > 0 -> throw XmlPullParserException("XML END tag is missing.")
                isStartTag() -> depth++
                isEndTag() -> depth--
            }
        }
    }
    // endregion
}
