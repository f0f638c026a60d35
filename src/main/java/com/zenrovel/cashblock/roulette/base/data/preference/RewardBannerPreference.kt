/*
 * Persists three reward-banner values in a private SharedPreferences file. Each getter reads the
 * file on every access. The setters are private, so writes go only through update, which skips any
 * argument that is null. clear removes every key, so the values read back as 0, false and 12.
 */
package com.zenrovel.cashblock.roulette.base.data.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder

class RewardBannerPreference private constructor(context: Context) {

    private val sourceName = RewardBannerPreference::class.java.simpleName
    internal val preferenceName = "block:roulette:local-setting:reward-banner"
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    }
    private val _frequency = "frequency"
    var frequency: Long
        get() = preferences.getLong(_frequency, 0L)
        private set(value) = preferences.edit {
            putLong(_frequency, value)
        }

    private val _hasReward = "has-reward"
    var hasReward: Boolean
        get() = preferences.getBoolean(_hasReward, false)
        private set(value) = preferences.edit {
            putBoolean(_hasReward, value)
        }

    private val _rewardAmount = "reward-amount"
    var rewardAmount: Int
        get() = preferences.getInt(_rewardAmount, 12)
        private set(value) = preferences.edit {
            putInt(_rewardAmount, value)
        }

    /**
     * The removal is applied asynchronously, and later reads then return the getters' defaults.
     */
    fun clear() = preferences.edit {
        remove(_frequency)
        remove(_hasReward)
        remove(_rewardAmount)
    }

    /**
     * Each non-null argument goes through its private setter in a separate edit; for example,
     * update(hasReward = true) leaves frequency and rewardAmount unchanged.
     */
    fun update(frequency: Long? = null, hasReward: Boolean? = null, rewardAmount: Int? = null) {
        frequency?.let { this.frequency = it }
        hasReward?.let { this.hasReward = it }
        rewardAmount?.let { this.rewardAmount = it }
    }

    companion object : SingletonContextHolder<RewardBannerPreference>(::RewardBannerPreference)
}
