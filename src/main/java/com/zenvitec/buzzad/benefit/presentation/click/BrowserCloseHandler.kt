/*
 * Contract for reacting to the user's return from an ad landing, given the clicked view and an
 * optional listener.
 */
package com.zenvitec.buzzad.benefit.presentation.click

import android.view.View
import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal interface BrowserCloseHandler {
    fun handle(view: View, rewardEventListener: RewardEventListener?)
}
