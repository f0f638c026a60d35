package com.zenrovel.cashblock.domain.basement.block

import android.app.Activity

/**
 * Asked to open a landing; fallback runs when it can't.
 */
interface IBlockLandingListener {
    fun onLanding(
        blockServiceType: BlockServiceType,
        ownerActivity: Activity,
        checkSession: Boolean,
        landingType: BlockLandingType,
        landingAdID: String?,
        fallback: () -> Unit,
    )
}
