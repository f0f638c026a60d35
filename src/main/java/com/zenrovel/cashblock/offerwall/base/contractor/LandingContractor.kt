/*
 * Routes a landing request from an activity to the screen its landing type names. Notice, terms
 * and privacy views open through SupportComponent, and an external link opens through an
 * ACTION_VIEW intent. The offerwall app list opens through LandingActivity. The caller's fallback
 * runs when a notice or link value is null or empty, or when the type has no branch. Only the
 * notice, terms and privacy branches finish the owner activity when finishActivity is true.
 */
package com.zenrovel.cashblock.offerwall.base.contractor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zenrovel.cashblock.basement.app.BlockLandingParcel
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockLandingType
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.offerwall.presentation.view.landing.LandingActivity
import com.zenrovel.cashblock.product.component.support.SupportComponent

object LandingContractor {

    fun requestLanding(
        blockServiceType: BlockServiceType,
        ownerActivity: Activity,
        finishActivity: Boolean = false,
        blockLandingType: BlockLandingType,
        blockLandingValue: String? = null,
        fallback: () -> Unit
    ) {
        // The session is fetched on every call, though only the terms branch reads its config for
        // the app id.
        val session = SessionUseCase.instance(ownerActivity)
        when (blockLandingType) {
            // The let block yields Unit, so fallback runs only when the value is null or empty. In
            // that case the activity is not finished.
            BlockLandingType.COMMON_NOTICE_VIEW -> blockLandingValue?.takeIf { it.isNotEmpty() }?.let { value ->
                SupportComponent.openNoticeView(ownerActivity, blockServiceType, noticeId = value)
                if (finishActivity) ownerActivity.finish()
            } ?: fallback()

            BlockLandingType.COMMON_TERMS_VIEW -> {
                // The value goes through as url even when it is null, unlike the privacy branch.
                SupportComponent.openTermsView(
                    appId = session.blockConfig.blockAppId,
                    activity = ownerActivity,
                    blockServiceType = blockServiceType,
                    url = blockLandingValue
                )
                if (finishActivity) ownerActivity.finish()
            }

            BlockLandingType.COMMON_PRIVACY_VIEW -> {
                // A null value becomes an empty string here.
                SupportComponent.openPrivacyView(ownerActivity, blockServiceType, url = blockLandingValue ?: "")
                if (finishActivity) ownerActivity.finish()
            }

            // This branch never finishes the owner activity, whatever finishActivity says.
            BlockLandingType.COMMON_EXTERNAL_LINK -> blockLandingValue?.takeIf { it.isNotEmpty() }?.let { value ->
                ownerActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value)))
            } ?: fallback()

            // Both the type and the raw value travel in the parcel, and finishActivity is ignored
            // here.
            BlockLandingType.OFFERWALL_APP_MAIN_LIST -> {
                LandingActivity.open(
                    ownerActivity,
                    blockServiceType,
                    BlockLandingParcel(blockLandingType, blockLandingValue)
                )
            }

            else -> fallback()
        }
    }

}
