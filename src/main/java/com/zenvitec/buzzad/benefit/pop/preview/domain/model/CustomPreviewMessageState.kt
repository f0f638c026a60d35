package com.zenvitec.buzzad.benefit.pop.preview.domain.model

/** How often the custom message was shown and clicked on the day countDay (yyyyMMdd), and when last shown. */
data class CustomPreviewMessageState(
    val impressionCount: Int = 0,
    val clickCount: Int = 0,
    val lastShownTime: Long = 0L,
    val countDay: String? = null,
)
