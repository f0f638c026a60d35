package com.zenvitec.buzzad.benefit.config

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.Launcher

/**
 * One unit's settings (pop, feed, native...): its unit id, the launcher that opens its
 * landings (null: the SDK's default launcher), and what the unit starts once the SDK is
 * initialised (onInitialized; nothing by default).
 */
interface UnitConfig {
    val unitId: String
    val launcher: Launcher?

    fun onInitialized(context: Context) {}
}
