/*
 * Reads and writes push-notification policies through the request postman, splitting them into two
 * platform policies (keys "1" and "2") and a list of game policies. getPolicy fetches the
 * policies, maps them into NUIPushPolicies and stores the platform flags in companion-level state
 * that every instance shares. setPolicy checks a change against that stored ad flag, builds two
 * key-to-enabled maps and posts them. If the ad flag has never been stored, setPolicy calls
 * getPolicy first and runs its task only from that callback, always through a coroutine on the
 * main dispatcher.
 */
package com.callalin.platform.ui.push

import android.content.Context

import androidx.annotation.UiThread

import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.push.request.v2.NXToyGetPolicyRequest
import com.callalin.core.push.request.v2.NXToyPostPolicyRequest
import com.callalin.core.push.result.v2.NXToyGetPolicyResult
import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core.toylog.ToyLog
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.push.interfaces.NUIPushSetting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NUIPushSettingImplV2 : NUIPushSetting {

    companion object {
        /**
         * Both flags stay null until a successful get or set stores them; a null adPushEnabled
         * makes setPolicy fetch before validating.
         */
        private var adPushEnabled: Boolean? = null
        private var nightPushEnabled: Boolean? = null
        const val KEY_AD_PUSH_POLICY = "1"
        const val KEY_NIGHT_PUSH_POLICY = "2"
        const val RESPONSE_PUSH = "push"
        const val RESPONSE_KIND = "kind"
        const val RESPONSE_POLICIES = "policies"
        const val RESPONSE_NAME = "name"
        const val RESPONSE_ENABLE = "enable"
    }

    /**
     * For a null policy this returns true while isEnabledPolicy returns false, so an absent policy
     * counts as off in both checks.
     */
    private fun isEmptyOrDisabled(policy: NUIPushPolicy?): Boolean = policy == null || !policy.enable

    private fun isEnabledPolicy(policy: NUIPushPolicy?): Boolean = policy != null && policy.enable

    /**
     * Only policies present in the argument overwrite the cache, so an absent night policy keeps
     * its earlier stored value.
     */
    private fun cachePushPolicies(policies: NUIPushPolicies) {
        policies.adPolicy?.let { adPushEnabled = it.enable }
        policies.nightPolicy?.let { nightPushEnabled = it.enable }
        ToyLog.d("[cache Info] adPushEnabled:$adPushEnabled  nightPushEnabled:$nightPushEnabled")
    }

    // Night push may only be enabled together with ad push.
    private fun validatePolicies(policies: NUIPushPolicies): NUIError? {
        val adPolicy = policies.adPolicy
        val nightPolicy = policies.nightPolicy

        // With ad push stored as on, turning ad off forces night off and the request proceeds. For
        // example, stored ad true with outgoing ad false and night true sends night false with no
        // error.
        if (adPushEnabled == true) {
            if (adPolicy != null && !adPolicy.enable) {
                policies.setEnableNightPolicy(false)
            }
            return null
        }

        // With ad stored as off or unknown, night may not be enabled unless this request enables
        // ad. For example, stored false, ad absent and night true returns the violation, while ad
        // true and night true passes.
        if (isEmptyOrDisabled(adPolicy) && isEnabledPolicy(nightPolicy)) {
            val code = NUIPushErrorCode.PushSettingNightPushViolation
            return NUIError(code.value, code.message, code.message)
        }

        return null
    }

    /**
     * Keys are the policy keys and values are Booleans, and absent policies add no entry.
     */
    private fun makeToyPolicyParams(policies: NUIPushPolicies): MutableMap<String, Any> {
        return mutableMapOf<String, Any>().apply {
            val adPolicy = policies.adPolicy
            val nightPolicy = policies.nightPolicy
            ToyLog.dd("========  toyPush setting info ======")
            adPolicy?.let {
                ToyLog.dd("adPolicy index:${it.key} , isEnabled:${it.enable}")
                put(it.key, it.enable)
            }
            nightPolicy?.let {
                ToyLog.dd("nightPolicy index:${it.key} , isEnabled:${it.enable}")
                put(it.key, it.enable)
            }
        }
    }

    private fun makeGamePolicyParams(policies: NUIPushPolicies): MutableMap<String, Any> {
        return mutableMapOf<String, Any>().apply {
            val gamePolicies = policies.getGamePolicyList()
            ToyLog.dd("========  gamePush setting info ======")
            gamePolicies.forEach {
                ToyLog.dd("policy index:${it.key} , isEnabled:${it.enable}")
                put(it.key, it.enable)
            }
        }
    }

    @UiThread
    private fun executeRunnable(setPolicyRunnable: Runnable) {
        // A new scope is created on each call and never cancelled, and the runnable runs on the
        // main thread.
        CoroutineScope(Dispatchers.Main).launch {
            setPolicyRunnable.run()
        }
    }

    override fun getPolicy(context: Context, listener: ((error: NUIError?, policies: NUIPushPolicies?) -> Unit)?) {
        val locale = NXToyCommonPreferenceController.getInstance().locale
        val request = NXToyGetPolicyRequest(locale)
        NXToyRequestPostman.getInstance().postRequest(request) { result ->
            if (result.errorCode != NXToyErrorCode.SUCCESS.code) {
                ToyLog.d("get policy failed. errorCode:${result.errorCode} message:${result.errorText}")
                listener?.invoke(NUIError(result.errorCode, result.errorText, result.errorDetail), null)
                return@postRequest
            }

            val policies = NUIPushPolicies()
            val getPolicyResult = result as NXToyGetPolicyResult

            // Only keys "1" and "2" from the push section are kept, and other keys are dropped.
            getPolicyResult.push?.policies?.forEach {
                val policy = NUIPushPolicy(
                    it.key,
                    it.value.enable!!,
                    it.value.name
                )
                when (it.key) {
                    KEY_AD_PUSH_POLICY -> policies.adPolicy = policy
                    KEY_NIGHT_PUSH_POLICY -> policies.nightPolicy = policy
                }
            }

            // Every entry from the kind section becomes a game policy that also carries its
            // category.
            getPolicyResult.kind?.policies?.forEach {
                policies.putGamePolicy(
                    NUIPushPolicy(
                        it.key,
                        it.value.enable!!,
                        it.value.name,
                        it.value.category!!
                    )
                )
            }

            // The cache is updated before the listener runs, so a setPolicy started from the
            // listener sees the new flags.
            cachePushPolicies(policies)
            listener?.invoke(null, policies)
        }
    }


    override fun setPolicy(context: Context, policies: NUIPushPolicies, pushKey: String, listener: ((error: NUIError) -> Unit)?) {
        val setPolicyTask = Runnable {
            validatePolicies(policies)?.let {
                listener?.invoke(it)
                return@Runnable
            }

            val toyPolicies = makeToyPolicyParams(policies)
            val gamePolicies = makeGamePolicyParams(policies)
            val request = NXToyPostPolicyRequest(toyPolicies, gamePolicies)
            NXToyRequestPostman.getInstance().postRequest(request) { result ->
                result.requestTag = NXToyRequestTag.SetPushPolicy.value
                // Only a successful post updates the cache.
                if (result.errorCode == NXToyErrorCode.SUCCESS.code) {
                    cachePushPolicies(policies)
                }
                // The listener is called on success too, with an NUIError holding the success
                // code, so callers must check the code.
                listener?.invoke(NUIError(result.errorCode, result.errorText, result.errorDetail))
            }
        }

        // Load the current policies first so validation can use the cached state.
        if (adPushEnabled == null) {
            // The fetch error is ignored. If the fetch fails, adPushEnabled stays null and
            // validation falls back to the rule that rejects night without ad.
            getPolicy(context) { _, _ ->
                executeRunnable(setPolicyTask)
            }
        } else {
            executeRunnable(setPolicyTask)
        }
    }

}
