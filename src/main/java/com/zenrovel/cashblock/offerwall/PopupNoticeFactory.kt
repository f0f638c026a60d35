/*
 * Builds the popup-notice component that OfwSettings creates lazily on first access. The component
 * is wired to the stored application context, the session's block config and the OFFERWALL service
 * type. Its landing listener forwards each landing request, fallback included, unchanged to
 * LandingContractor.requestLanding.
 */
package com.zenrovel.cashblock.offerwall

import android.app.Activity

import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockLandingType
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.basement.block.IBlockLandingListener
import com.zenrovel.cashblock.offerwall.base.contractor.LandingContractor
import com.zenrovel.cashblock.product.component.popupnotice.PopupNoticeComponent

internal object PopupNoticeFactory : () -> PopupNoticeComponent {
    override fun invoke(): PopupNoticeComponent {
        // Reads OfwSettings.appContext, so the first access to popupNoticeComponent must come
        // after ofwSetting has run, or the lateinit read throws.
        return PopupNoticeComponent(
            OfwSettings.appContext,
            SessionUseCase.instance(OfwSettings.appContext).blockConfig,
            BlockServiceType.OFFERWALL,
            object : IBlockLandingListener {
                override fun onLanding(
                    blockServiceType: BlockServiceType,
                    ownerActivity: Activity,
                    checkSession: Boolean,
                    landingType: BlockLandingType,
                    landingAdID: String?,
                    fallback: () -> Unit,
                ) {
                    // Passes every argument straight through, so LandingContractor decides whether
                    // the session is checked and when the fallback runs.
                    LandingContractor.requestLanding(blockServiceType, ownerActivity, checkSession, landingType, landingAdID, fallback)
                }
            },
        )
    }
}
