package com.zenvitec.buzzad.benefit.config

import com.zenvitec.buzzad.benefit.presentation.Launcher

/**
 * One unit's settings (pop, feed, native...): its unit id and the launcher that opens its
 * landings (null: the SDK's default launcher).
 */
interface UnitConfig {
    val unitId: String
    val launcher: Launcher?
}
