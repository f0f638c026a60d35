package com.callalin.platform.ui.board

import com.callalin.platform.ui.web.NUIWebSettings
import com.callalin.platform.ui.web.NUIWebURLRequest
import com.callalin.platform.ui.web.interfaces.NUIWebViewListener
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A web page shown inside the game's own screen (NUIInAppWebFragment): the request it loads, its
 * margins, the listeners of its loading and closing, and the screen actions the game asks for.
 */
class NUIInAppWeb(
    val request: NUIWebURLRequest,
    webSettings: NUIWebSettings = NUIWebSettings(),
) {
    var webSettings: NUIWebSettings = webSettings
        private set

    var webViewListener: NUIWebViewListener? = null
    var closeListener: (() -> Unit)? = null

    /** Whether the page (or a popup over it) can go back; updated after each load. */
    var canGoBack: Boolean = false

    val screenActionFlow = MutableStateFlow(NUIInAppWebScreenAction.IDLE)

    fun goBack() {
        screenActionFlow.value = NUIInAppWebScreenAction.GO_BACK
    }

    fun updateWebSettings(settings: NUIWebSettings) {
        webSettings = settings
        screenActionFlow.value = NUIInAppWebScreenAction.UPDATE_LAYOUT
    }

    fun close() {
        screenActionFlow.value = NUIInAppWebScreenAction.CLOSE
    }
}
