/*
 * Holds push on/off policies: one ad policy, one night policy and a map of game policies keyed by
 * policy key. Conversion to and from JSON goes through NXPJsonUtil.
 */
package com.callalin.platform.ui.push

import com.callalin.core_ktx.core.utils.NXPJsonUtil

data class NUIPushPolicies(
    var adPolicy: NUIPushPolicy? = null,
    var nightPolicy: NUIPushPolicy? = null,
    val gamePolicies: MutableMap<String, NUIPushPolicy> = linkedMapOf()
) {

    fun getGamePolicy(key: String): NUIPushPolicy? {
        return gamePolicies[key]
    }

    fun getGamePolicyList(): List<NUIPushPolicy> {
        val policies = gamePolicies.values
        // Returns a new read-only list of the values, so callers cannot change the map through it.
        if (policies.isEmpty()) {
            return ArrayList()
        }
        return listOf(*policies.toTypedArray())
    }

    internal fun putGamePolicy(pushPolicy: NUIPushPolicy?) {
        if (pushPolicy == null) return
        // A later policy with the same key replaces the earlier one; the default linked map keeps
        // the first insertion position.
        gamePolicies[pushPolicy.key] = pushPolicy
    }

    fun setEnableAdPolicy(enable: Boolean) {
        // Toggles the existing policy in place, or creates one under the fixed ad key when none
        // exists.
        adPolicy?.run { this.enable = enable }
            ?: run { adPolicy = NUIPushPolicy(AD_PUSH_KEY, enable) }
    }

    fun setEnableNightPolicy(enable: Boolean) {
        nightPolicy?.run { this.enable = enable }
            ?: run { nightPolicy = NUIPushPolicy(NIGHT_PUSH_KEY, enable) }
    }

    fun setGamePolicyEnable(key: String, enabled: Boolean) {
        // An unknown key gets a new policy entry instead of being ignored.
        gamePolicies[key]?.run { this.enable = enabled }
            ?: run { gamePolicies[key] = NUIPushPolicy(key, enabled) }
    }

    override fun toString(): String {
        return NXPJsonUtil.toJsonString(this) ?: "{}"
    }

    companion object {
        const val AD_PUSH_KEY = "1"
        const val NIGHT_PUSH_KEY = "2"

        @JvmStatic
        fun from(jsonString: String): NUIPushPolicies {
            val fromJsonPolicies = NXPJsonUtil.fromObject(jsonString, NUIPushPolicies::class.java)
            // A null parse result falls back to a fresh empty instance, so callers never get null.
            return fromJsonPolicies ?: NUIPushPolicies()
        }
    }
}
