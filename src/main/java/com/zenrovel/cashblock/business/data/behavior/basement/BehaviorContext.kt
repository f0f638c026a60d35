package com.zenrovel.cashblock.business.data.behavior.basement

import android.content.Context

/**
 * What every behavior call of one block needs: a context, the block's app id and its verifier.
 */
class BehaviorContext(
    val context: Context,
    val appId: String,
    val behaviorVerifier: BehaviorVerifier,
)
