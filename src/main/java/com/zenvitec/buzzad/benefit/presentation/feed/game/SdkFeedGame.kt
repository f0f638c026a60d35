package com.zenvitec.buzzad.benefit.presentation.feed.game

import android.app.Activity
import android.content.Context
import io.reactivex.Single

/**
 * A game the feed offers from its toolbar (the roulette): whether it can be played, how many
 * tickets wait, and its start. (Written from the pop toolbar's calls.)
 */
interface SdkFeedGame {
    fun isAvailable(): Boolean

    /** Prepares the game; true when it can be played now. */
    fun launch(context: Context): Single<Boolean>

    fun getNotificationCount(): Single<Int>

    fun start(activity: Activity, listener: OnFinishListener?)

    fun interface OnFinishListener {
        fun onFinish()
    }
}
