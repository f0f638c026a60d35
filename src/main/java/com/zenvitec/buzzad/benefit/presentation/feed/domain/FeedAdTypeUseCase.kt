package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig

/** The creative types a feed shows. */
class FeedAdTypeUseCase {
    fun getFeedAdTypes(feedConfig: FeedConfig): List<String> = listOf("IMAGE", "NATIVE", "VIDEO")
}
