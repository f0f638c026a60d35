/*
 * Acts as an entry trampoline for the offerwall: it checks its intent extras, logs a landing event
 * and forwards to IntroActivity. The service type and the landing parcel are read from the intent
 * under the keys that the companion open writes. If either is missing, it shows an error toast and
 * finishes. Otherwise it posts the event through the app interactor, opens IntroActivity with
 * entry source ETC and finishes itself. The interactor is built lazily on top of the lazy session,
 * so no SessionUseCase instance is requested until the first event post.
 */
package com.zenrovel.cashblock.offerwall.presentation.view.landing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.zenrovel.cashblock.basement.app.BlockLandingParcel
import com.zenrovel.cashblock.basement.app.BlockServiceNameParcel
import com.zenrovel.cashblock.business.data.interact.service.app.AppInteractor
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockEntrySourceType
import com.zenrovel.cashblock.domain.basement.block.BlockLandingType
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.support.extension.extraParcel
import com.zenrovel.cashblock.domain.support.extension.launch
import com.zenrovel.cashblock.library.toast.ToastView
import com.zenrovel.cashblock.offerwall.R
import com.zenrovel.cashblock.offerwall.databinding.AcbOfwActivityLandingBinding
import com.zenrovel.cashblock.offerwall.presentation.view.intro.IntroActivity

internal class LandingActivity : AppCompatActivity() {

    private val sourceName: String = "LandingActivity"

    /**
     * This is null when the service-type extra is missing or has no type. onCreate checks it
     * before any use.
     */
    private val blockServiceType: BlockServiceType? by lazy {
        extraParcel<BlockServiceNameParcel>("parcel:service-type")?.blockServiceType
    }

    private val session: SessionUseCase by lazy {
        SessionUseCase.instance(this)
    }

    /**
     * Using the interactor forces the session lazy first, because it needs session.blockConfig.
     */
    private val interactor: AppInteractor.App by lazy {
        AppInteractor.App(this, session.blockConfig)
    }

    private val vb: AcbOfwActivityLandingBinding by lazy {
        AcbOfwActivityLandingBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(vb.root)

        // When the type is null, the activity finishes right away, so neither the landing event
        // nor the intro is started.
        if (blockServiceType == null) {
            ToastView.show(this, R.string.acb_resource_string_message_error)
            this@LandingActivity.finish()
        } else {
            extraParcel<BlockLandingParcel>("parcel:landing")?.let { blockLandingParcel ->
                interactor.postEventLog("block:offerwall:landing:action", mapOf(
                    "serviceName" to blockServiceType!!.value,
                    "landingType" to blockLandingParcel.blockLandingType.value
                ))
                // Both branches call fromAppMain, so every landing type ends up at IntroActivity.
                when (blockLandingParcel.blockLandingType) {
                    BlockLandingType.OFFERWALL_APP_MAIN_LIST -> this.fromAppMain()
                    else -> this.fromAppMain()
                }
            } ?: run {
                ToastView.show(this, R.string.acb_resource_string_message_error)
                finish()
            }
        }
    }

    private fun fromAppMain() {
        // onCreate only reaches this after blockServiceType passed its null check. Calling finish
        // removes this trampoline from the back stack.
        IntroActivity.open(activity = this, blockServiceType = blockServiceType!!, entrySource = BlockEntrySourceType.ETC)
        finish()
    }

    private fun fromAppView() {
        this@LandingActivity.finish()
    }

    companion object {
        fun open(activity: Activity, blockServiceType: BlockServiceType, parcel: BlockLandingParcel) {
            val intent = Intent(activity, LandingActivity::class.java).apply {
                putExtra("parcel:landing", parcel)
                putExtra("parcel:service-type", BlockServiceNameParcel(blockServiceType))
                // The launcher category is added on top of the landing and service-type extras.
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
            activity.launch(intent)
        }
    }
}
