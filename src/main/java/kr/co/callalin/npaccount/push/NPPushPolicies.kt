package kr.co.callalin.npaccount.push

import com.callalin.platform.ui.push.NUIPushPolicies
import com.callalin.platform.ui.push.NUIPushPolicy

/**
 * The user's push policies as the game reads and sets them (JSON in the engine's calls): the ad
 * push, the night push and the game's own push kinds by key.
 */
data class NPPushPolicies(
    var adPolicy: NUIPushPolicy? = null,
    var nightPolicy: NUIPushPolicy? = null,
    val gamePolicies: MutableMap<String, NUIPushPolicy>? = linkedMapOf()
) {
    fun toPushPolicies(): NUIPushPolicies =
        NUIPushPolicies(adPolicy, nightPolicy, LinkedHashMap(gamePolicies.orEmpty()))

    companion object {
        @JvmStatic
        fun from(policies: NUIPushPolicies): NPPushPolicies =
            NPPushPolicies(policies.adPolicy, policies.nightPolicy, LinkedHashMap(policies.gamePolicies))
    }
}
