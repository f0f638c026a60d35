/*
 * Holds the parameters of one ad request, copied from a Builder at construction, and exposes them
 * as encoded strings. The page URLs, prebid pairs and content info are turned into request text by
 * getters each time they are read, so nothing is cached. A null or empty source always yields ""
 * rather than null.
 */
package com.naver.gfpsdk

import android.net.Uri
import java.io.Serializable

class AdParam private constructor(private val builder: Builder) : Serializable {
    val adUnitId: String?
    val customParam: Map<String, String>
    private val rawCurrentPageUrl: String?
    private val rawRefererPageUrl: String?
    private val blockExtensions: MutableSet<String> = LinkedHashSet()
    private val keywords: Set<String>
    private val blockAdvertisers: MutableSet<String> = LinkedHashSet()
    private val prebidParam: Map<String, String>
    private val contentInfo: GfpContentInfo?
    val vsi: String?
    val vri: String?
    val vcl: Long?
    val vsd: Long?
    val vrr: Int?

    init {
        adUnitId = builder.adUnitId
        // This is the builder's own map, not a copy, so entries put into the builder after build()
        // also show up here.
        customParam = builder.customParam
        rawCurrentPageUrl = builder.currentPageUrl
        rawRefererPageUrl = builder.refererPageUrl
        // Also the builder's set itself; later builder changes are visible through it.
        keywords = builder.keywords
        prebidParam = builder.prebidParam
        contentInfo = builder.contentInfo
        vsi = builder.vsi
        vri = builder.vri
        vcl = builder.vcl
        vsd = builder.vsd
        vrr = builder.vrr
    }

    /**
     * Always null; no builder value reaches it.
     */
    val apsParam: GfpApsAdParam?
        get() = null

    val apsParameter: String
        get() = ""

    internal val blockExtension: String
        get() {
            if (!blockExtensions.isEmpty()) {
                // reduce starts from the first element and appends each later non-blank one after
                // a "|", so {"a", " ", "b"} gives "a|b".
                return blockExtensions.reduce { acc, s ->
                    if (!s.isBlank()) {
                        "$acc|$s"
                    } else {
                        acc
                    }
                }
            }
            // reduce throws on an empty set, which is why the empty case returns "" before it.
            return ""
        }

    internal val blockAdvertiser: String
        get() {
            if (blockAdvertisers.isNotEmpty()) {
                // Same joining as blockExtension: for example {"x", "y"} gives "x|y".
                return blockAdvertisers.reduce { acc, s ->
                    if (!s.isBlank()) {
                        "$acc|$s"
                    } else {
                        acc
                    }
                }
            }
            return ""
        }

    val prebidParameter: String
        get() {
            var prebidParameter = ""
            // Pairs with a blank key or value are dropped, and the rest are URI-encoded and joined
            // by commas, so {"k":"v 1", "x":""} gives "k:v%201".
            prebidParam.entries
                .map { entry ->
                    if (!entry.key.isBlank() &&
                        !entry.value.isBlank()
                    ) {
                        Uri.encode(entry.key) + ":" + Uri.encode(entry.value)
                    } else {
                        null
                    }
                }
                .filter { prebid -> prebid != null }
                .forEach { prebidEntry ->
                    prebidParameter += if (prebidParameter.isBlank()) {
                        prebidEntry
                    } else {
                        ",$prebidEntry"
                    }
                }
            return prebidParameter
        }

    internal val serializedContentInfo: String
        get() = contentInfo?.serialize() ?: ""

    val currentPageUrl: String
        get() = rawCurrentPageUrl?.let { Uri.encode(it) } ?: ""

    val refererPageUrl: String
        get() = rawRefererPageUrl?.let { Uri.encode(it) } ?: ""

    class Builder : Serializable {
        internal var adUnitId: String? = null
        internal val apsAdParam: GfpApsAdParam?
            get() = null
        internal val customParam: MutableMap<String, String> = LinkedHashMap()
        internal var currentPageUrl: String? = null
        internal var refererPageUrl: String? = null
        internal val keywords: MutableSet<String> = LinkedHashSet<String>()

        internal val prebidParam: MutableMap<String, String> = LinkedHashMap()

        internal var contentInfo: GfpContentInfo? = null
        internal var vsi: String? = null
        internal var vri: String? = null
        internal var vcl: Long? = null
        internal var vsd: Long? = null
        internal var vrr: Int? = null

        /**
         * Hands itself to AdParam, whose init reads every field at that moment.
         */
        fun build(): AdParam = AdParam(this)

        fun setAdUnitId(adUnitId: String): Builder = apply { this.adUnitId = adUnitId }
    }

    companion object {
        private val TAG: String = AdParam::class.java.simpleName
    }
}
