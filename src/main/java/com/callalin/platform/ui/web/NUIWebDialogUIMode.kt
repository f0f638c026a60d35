package com.callalin.platform.ui.web

/**
 * 웹뷰가 표시되는 UI 를 표시하는 형태를 지정
 */
internal enum class NUIWebDialogUIMode {
    DEFAULT,

    FLOATING,

    BOTTOM_TOOL_BAR,
}
