package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context

/**
 * What the feed's button runs to turn a feature on from the feed (the pop's opt-in): whether it
 * is on already, and the flow that turns it on. (Written from OptInAndShowPopCommand.)
 */
interface OptInAndShowCommand {
    fun execute(context: Context, feedUnitId: String)

    fun isEnabled(): Boolean
}
