package com.zenvitec.vastplayer.internal.domain.model

/**
 * Top-level VAST document. Contains zero or more Ad elements and optional document-level Error URL.
 */
data class VastDocument(
    val version: String?,
    val ads: List<VastAdElement>,
    val errorUrl: String?,
) {
    val isEmpty: Boolean get() = ads.isEmpty()

    // Ads ordered by their sequence, computed once per instance; ads without a
    // sequence are placed last.
    val adsSortedBySequence: List<VastAdElement> by lazy {
        // sortedBy is stable, so ads with equal or no sequence keep their document order.
        ads.sortedBy { it.sequence ?: Int.MAX_VALUE }
    }

    /**
     * Filtered again on every access; null when the document has no InlineAd.
     */
    val firstInlineAd: VastAdElement.InlineAd?
        get() = adsSortedBySequence.filterIsInstance<VastAdElement.InlineAd>().firstOrNull()

    val firstWrapperAd: VastAdElement.WrapperAd?
        get() = adsSortedBySequence.filterIsInstance<VastAdElement.WrapperAd>().firstOrNull()

    companion object {
        fun empty(): VastDocument = VastDocument(version = null, ads = emptyList(), errorUrl = null)
    }
}
