/*
 * Stores four show-once flags for the roulette opening flow in a private SharedPreferences file,
 * and each flag reads true until something writes it. The getters read the stored value on every
 * access, so nothing is cached here. Writes go only through update, which stores just the
 * arguments that are non-null. clear removes all four keys, which makes every flag read true
 * again. Instances are created through the companion, which is given the private constructor.
 */
package com.zenrovel.cashblock.roulette.base.data.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder

class OpeningPreference private constructor(context: Context) {

    private val sourceName = OpeningPreference::class.java.simpleName
    internal val preferenceName = "block:roulette:local-setting:opening"
    /**
     * The lazy delegate opens the file on the first read or write, not when the object is
     * constructed.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    }
    /**
     * These strings are the stored keys, and renaming one orphans its saved value so that flag
     * reads true again.
     */
    private val _needShowIntro = "need:show:intro"
    private val _needShowNotifyUseAAID = "need:show:notify-use-aaid"
    private val _needShowRouletteWinnerMessage = "need:show:roulette-winner-message"
    private val _needShowNotificationInducePopup = "need:show:notification-induce-popup"

    /**
     * A missing key means the item should still be shown, which is why the default is true.
     */
    val needShowIntro: Boolean get() = preferences.getBoolean(_needShowIntro, true)
    val needShowMessageNotifyUseAAID: Boolean get() = preferences.getBoolean(_needShowNotifyUseAAID, true)
    val needShowNotificationInducePopup: Boolean get() = preferences.getBoolean(_needShowNotificationInducePopup, true)
    val needShowRouletteWinnerMessage: Boolean get() = preferences.getBoolean(_needShowRouletteWinnerMessage, true)

    /**
     * The androidx edit helper applies the change asynchronously by default, so readers in the
     * same process see the removal at once even though the disk write finishes later.
     */
    fun clear() = preferences.edit {
        remove(_needShowIntro)
        remove(_needShowNotifyUseAAID)
        remove(_needShowRouletteWinnerMessage)
        remove(_needShowNotificationInducePopup)
    }

    /**
     * Each non-null argument is written in its own edit transaction, and a null argument leaves
     * its stored value alone; for example, update(needShowIntro = false) changes only the intro
     * key.
     */
    fun update(
        needShowIntro: Boolean? = null,
        needShowMessageNotifyUseAAID: Boolean? = null,
        needShowRouletteWinnerMessage: Boolean? = null,
        needShowNotificationInducePopup: Boolean? = null,
    ) {
        needShowIntro?.let { value ->
            preferences.edit {
                putBoolean(_needShowIntro, value)
            }
        }
        needShowMessageNotifyUseAAID?.let { value ->
            preferences.edit {
                putBoolean(_needShowNotifyUseAAID, value)
            }
        }
        needShowRouletteWinnerMessage?.let { value ->
            preferences.edit {
                putBoolean(_needShowRouletteWinnerMessage, value)
            }
        }
        // Both branches store the argument's own value, so this flag behaves like the other three.
        needShowNotificationInducePopup?.let { value ->
            if (value) {
                preferences.edit {
                    putBoolean(_needShowNotificationInducePopup, true)
                }
            } else {
                preferences.edit {
                    putBoolean(_needShowNotificationInducePopup, false)
                }
            }
        }
    }

    companion object : SingletonContextHolder<OpeningPreference>(::OpeningPreference)

}
