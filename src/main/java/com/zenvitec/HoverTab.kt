package com.zenvitec

/** A tab of the floating hover view that the user taps or drags: the main icon, a content tab, the close target. */
sealed class HoverTab {
    object Main : HoverTab()
    object Content : HoverTab()
    object Close : HoverTab()
}
