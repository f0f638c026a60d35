package com.zenvitec.buzzad.benefit.presentation.feed

import androidx.annotation.IdRes
import com.zenvitec.buzzad.benefit.presentation.Launcher

/** Opens a unit's landings as a card inside the given container view of its screen. */
class CardViewLauncher : Launcher {
    @IdRes
    private var containerId: Int = 0

    @IdRes
    fun getContainerId(): Int = containerId

    fun setContainerId(@IdRes containerId: Int) {
        this.containerId = containerId
    }
}
