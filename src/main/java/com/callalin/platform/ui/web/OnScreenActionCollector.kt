package com.callalin.platform.ui.web

import android.view.View
import android.view.ViewGroup
import com.callalin.platform.ui.board.NUIInAppWebScreenAction
import kotlinx.coroutines.flow.FlowCollector

/** Carries out on the in-app web fragment each screen action the game asks for. */
internal class OnScreenActionCollector(
    private val fragment: NUIInAppWebFragment,
    private val nuiView: View,
) : FlowCollector<NUIInAppWebScreenAction> {
    override suspend fun emit(value: NUIInAppWebScreenAction) {
        when (value) {
            NUIInAppWebScreenAction.IDLE -> Unit
            NUIInAppWebScreenAction.GO_BACK -> if (fragment.canGoBack()) fragment.goBack()
            NUIInAppWebScreenAction.UPDATE_LAYOUT ->
                fragment.setWebViewsLayout(nuiView as ViewGroup, fragment.nuiInAppWeb.webSettings)
            NUIInAppWebScreenAction.CLOSE -> fragment.close()
        }
    }
}
