package com.zenvitec.buzzad.benefit.presentation.feed.game

import android.app.Activity
import android.content.Context
import io.reactivex.Single

/**
 * The feed's game where the app has none (no roulette is part of this build): never available,
 * no tickets, and a start finishes at once.
 */
object UnavailableFeedGame : SdkFeedGame {
    override fun isAvailable(): Boolean = false

    override fun launch(context: Context): Single<Boolean> = Single.just(false)

    override fun getNotificationCount(): Single<Int> = Single.just(0)

    override fun start(activity: Activity, listener: SdkFeedGame.OnFinishListener?) {
        listener?.onFinish()
    }
}
