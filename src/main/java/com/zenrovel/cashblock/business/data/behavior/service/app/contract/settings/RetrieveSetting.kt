/*
 * Fetches the app's settings as a string-to-string map through one GET request that uses the basic
 * token type. invoke first builds the parameter map from behaviorContext's appId and an optional
 * key filter. It then hands the map to a BehaviorExecutor and runs it. The caller's callback
 * receives either the response's result or the executor's failure, each wrapped in a
 * BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.app.contract.settings

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.app.response.settings.ResSettings
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class RetrieveSetting(
    private val behaviorContext: BehaviorContext
) {
    /**
     * Both a null and an empty keys list leave out the key filter. Every other list is sent as one
     * comma-joined value.
     */
    operator fun invoke(
        keys: List<String>? = null,
        response: (BehaviorResult<Map<String, String>>) -> Unit
    ) {
        val params = hashMapOf<String, Any?>().apply {
            this["appID"] = behaviorContext.appId
            // An empty list is skipped instead of being joined into an empty value. That keeps the
            // request the same as when keys is null.
            if (keys != null && keys.isNotEmpty()) {
                // For example, listOf("theme", "limit") is sent as "theme,limit".
                this["keys"] = keys.joinToString(",")
            }
        }
        // Unlike the feed and inventory calls, this request uses BLOCK_BASIC rather than
        // BLOCK_BEARER.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "app/settings/cashblock",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = params,
            clazz = ResSettings::class.java,
            response = object : BehaviorExecutor.IResponse<ResSettings> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResSettings) {
                    // The map inside ResSettings is handed on unchanged. Only the outer response
                    // wrapper is dropped.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
