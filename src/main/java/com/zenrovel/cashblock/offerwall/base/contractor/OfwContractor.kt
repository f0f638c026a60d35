/*
 * Supplies offerwall display settings from the remote property, chosen by service type: the title,
 * the point name and the point icon. OFFERWALL reads the top-level offerwall section, and ROULETTE
 * reads the offerwall section nested under roulette. The remote property is looked up afresh on
 * each call, so values reflect its state at that moment.
 */
package com.zenrovel.cashblock.offerwall.base.contractor

import android.widget.ImageView
import com.zenrovel.cashblock.business.data.usecase.block.remote.BlockRemoteProperty
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.offerwall.OfwSettings
import com.zenrovel.cashblock.offerwall.R
import com.bumptech.glide.RequestManager

/**
 * Offerwall Remote Property
 */
object OfwContractor {
    /**
     * The current application's remote property, read at each call, so OfwSettings.appContext must
     * be set before any method here is called.
     */
    private val remoteProperty: BlockRemoteProperty get() = BlockRemoteProperty.instance(OfwSettings.appContext)

    /**
     * The when has a branch for each of the two service types, so no default value is needed.
     */
    fun configTitle(blockServiceType: BlockServiceType): String = when (blockServiceType) {
        BlockServiceType.OFFERWALL -> remoteProperty.offerwall.name
        BlockServiceType.ROULETTE -> remoteProperty.roulette.offerwall.name
    }

    fun configPointName(blockServiceType: BlockServiceType): String = when (blockServiceType) {
        BlockServiceType.OFFERWALL -> remoteProperty.offerwall.pointName
        BlockServiceType.ROULETTE -> remoteProperty.roulette.offerwall.pointName
    }

    fun configPointImageUrl(
        blockServiceType: BlockServiceType,
        requestManager: RequestManager?,
        targetView: ImageView
    ) {
        // The else branch covers ROULETTE, which gets a fixed bundled ticket icon with no remote
        // load.
        when (blockServiceType) {
            BlockServiceType.OFFERWALL -> {
                // A null requestManager leaves the view untouched. If the remote URL fails to
                // load, the blue coin drawable is shown instead.
                requestManager?.load(remoteProperty.offerwall.pointImageUrl)
                    ?.error(R.drawable.acb_ofw_dr_self_ic_coin_blue)
                    ?.into(targetView)
            }

            else -> targetView.setImageResource(com.zenrovel.cashblock.offerwall.R.drawable.acb_ofw_dr_self_ic_ticket_small)
        }
    }

}
