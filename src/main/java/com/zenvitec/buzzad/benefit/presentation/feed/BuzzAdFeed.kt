package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/** The feed's entry: opens a feed unit full screen (the benefit hub, through BuzzAdNavigator). */
object BuzzAdFeed {
    @JvmStatic
    fun createFeedNavigator(feedConfig: FeedConfig): FeedNavigator = FeedNavigator(BuzzAdNavigator(feedConfig.unitId))

    /** Opens the feed from the entry point last set (a plain "show benefit hub" one when none). */
    class FeedNavigator internal constructor(private val navigator: BuzzAdNavigator) {
        fun setEntryPoint(entryPoint: EntryPoint) {
            navigator.entryPoint = entryPoint
        }

        fun open(context: Context) {
            navigator.open(context)
        }
    }
}
