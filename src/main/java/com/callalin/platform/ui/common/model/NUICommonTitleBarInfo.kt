package com.callalin.platform.ui.common.model

import com.callalin.platform.ui.base.NUIClickListener

/**
 * What a data-bound top app bar shows: its title, the icon of its action button (0: none) with the
 * action's listener, and the listener of its left (back) button (none: hidden).
 */
data class NUICommonTitleBarInfo(
    var title: String? = null,
    val actionIcon: Int = 0,
    val onActionIconClickListener: NUIClickListener? = null,
    val onLeftButtonClickListener: NUIClickListener? = null,
)
