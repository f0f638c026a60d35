package com.zenvitec.buzzad.benefit.pop.preview.domain.model

import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/**
 * What one show of the pop carries to the control service: its BI session and entry point,
 * whether the feed opens at once (at uri, if given), the landing reward, and whether the preview
 * and the custom preview message may show.
 */
data class PopParams(
    val popEventSession: PopEventSession,
    val entryPoint: EntryPoint,
    val openFeed: Boolean = false,
    val uri: String? = null,
    val totalReward: Int = 0,
    val showPreview: Boolean = false,
    val showCustomPreviewMessage: Boolean = false,
)
