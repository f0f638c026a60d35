package com.callalin.platform.ui.board

/** What the game asks of the in-app web view; IDLE once the view has done it. */
enum class NUIInAppWebScreenAction {
    IDLE,
    GO_BACK,
    UPDATE_LAYOUT,
    CLOSE,
}
