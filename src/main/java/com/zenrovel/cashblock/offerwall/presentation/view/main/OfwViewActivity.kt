package com.zenrovel.cashblock.offerwall.presentation.view.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.zenrovel.cashblock.basement.app.BlockServiceNameParcel
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.basement.InteractServiceType
import com.zenrovel.cashblock.business.data.interact.service.advertising.AdvertisingInteractor
import com.zenrovel.cashblock.domain.basement.block.BlockLandingType
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.support.extension.extraParcel
import com.zenrovel.cashblock.domain.support.extension.launch
import com.zenrovel.cashblock.library.toast.ToastView
import com.zenrovel.cashblock.library.widget.xheader.XHeaderView
import com.zenrovel.cashblock.offerwall.OfwSettings
import com.zenrovel.cashblock.offerwall.R
import com.zenrovel.cashblock.offerwall.base.contractor.LandingContractor
import com.zenrovel.cashblock.offerwall.base.contractor.OfwContractor
import com.zenrovel.cashblock.offerwall.base.data.model.parcel.OfferWallViewParcel
import com.zenrovel.cashblock.offerwall.databinding.AcbOfwActivityOfferwallViewBinding
import com.zenrovel.cashblock.offerwall.presentation.AppBaseActivity
import com.zenrovel.cashblock.product.component.verifier.adid.AdidVerifierComponent

/**
 * An offer's own screen, opened from its row with its parcel: shows the offer and posts its
 * impression; taking part (once the impression is in) posts the click and opens the landing the
 * click answers; checking the reward (once clicked) posts that click's conversion; leaving the
 * screen posts the offer's close.
 */
internal class OfwViewActivity : AppBaseActivity() {

    override val sourceName: String = "OfwViewActivity"

    private val vb: AcbOfwActivityOfferwallViewBinding by lazy {
        AcbOfwActivityOfferwallViewBinding.inflate(LayoutInflater.from(this))
    }

    private val parcel: OfferWallViewParcel? by lazy { extraParcel(OfferWallViewParcel.NAME) }

    private val interactor: AdvertisingInteractor.Ofw by lazy {
        val serviceType = when (blockServiceType) {
            BlockServiceType.OFFERWALL -> InteractServiceType.OFFERWALL
            else -> InteractServiceType.ROULETTE
        }
        AdvertisingInteractor.Ofw(application, session.blockConfig, serviceType)
    }

    /**
     * The impression the server gave this showing, and the click taken from it (its landing link,
     * which also names it in the conversion).
     */
    private var impressionId: String? = null
    private var clickId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) return
        val offer = parcel ?: run {
            ToastView.show(this, R.string.acb_resource_string_message_error)
            finish()
            return
        }
        setContentViewWith(vb.root, OfwSettings.viewLogKey + ":offer:view", mapOf("serviceName" to blockServiceType.value, "advertiseID" to offer.advertiseID))

        vb.headerView.applyStyle(XHeaderView.HeaderType.SUB, OfwSettings.blockProductType, blockServiceType)
        vb.headerView.updateTitleText(OfwContractor.configTitle(blockServiceType))
        vb.headerView.setButtonActionClose { finish() }

        vb.title.text = offer.title
        vb.reward.text = getString(R.string.acb_ofw_string_view_reward, offer.reward, OfwContractor.configPointName(blockServiceType))
        vb.description.text = offer.additionalDescription
        vb.confirmButton.isEnabled = false
        vb.validateButton.isEnabled = false
        vb.confirmButton.setOnClickListener { participate(offer) }
        vb.validateButton.setOnClickListener { validate(offer) }

        interactor.postImpression(offer.advertiseID) { result ->
            when (result) {
                is InteractDataResult.Success -> {
                    impressionId = result.contract
                    vb.confirmButton.isEnabled = true
                }
                is InteractDataResult.Failure -> ToastView.show(this, result.message)
            }
        }
    }

    private fun participate(offer: OfferWallViewParcel) {
        val impression = impressionId ?: return
        AdidVerifierComponent.instance(this).retrieve { adid ->
            interactor.postClick(adid.advertisingId, offer.advertiseID, impression) { result ->
                when (result) {
                    is InteractDataResult.Success -> {
                        clickId = result.contract
                        vb.validateButton.isEnabled = true
                        LandingContractor.requestLanding(
                            blockServiceType = blockServiceType,
                            ownerActivity = this,
                            blockLandingType = BlockLandingType.COMMON_EXTERNAL_LINK,
                            blockLandingValue = result.contract,
                        ) { ToastView.show(this, R.string.acb_resource_string_message_error) }
                    }
                    is InteractDataResult.Failure -> ToastView.show(this, result.message)
                }
            }
        }
    }

    private fun validate(offer: OfferWallViewParcel) {
        val click = clickId ?: return
        AdidVerifierComponent.instance(this).retrieve { adid ->
            interactor.postConversion(adid.advertisingId, offer.advertiseID, click) { result ->
                when (result) {
                    is InteractDataResult.Success -> ToastView.show(this, R.string.acb_ofw_string_view_message_converted)
                    is InteractDataResult.Failure -> ToastView.show(this, result.message)
                }
            }
        }
    }

    override fun onDestroy() {
        // The offer shown (its impression posted) is closed with the screen.
        val offer = parcel
        if (isFinishing && offer != null && impressionId != null) interactor.postClose(offer.advertiseID) { }
        super.onDestroy()
    }

    companion object {
        fun open(activity: Activity, blockServiceType: BlockServiceType, parcel: OfferWallViewParcel) {
            activity.launch(Intent(activity, OfwViewActivity::class.java).apply {
                putExtra(OfferWallViewParcel.NAME, parcel)
                putExtra(BlockServiceNameParcel.NAME, BlockServiceNameParcel(blockServiceType))
            })
        }
    }
}
