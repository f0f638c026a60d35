/*
 * Shows a list of skeleton placeholder rows while the offerwall intro loads, then hands off to
 * OfwMainActivity. Callers enter through the companion open, which stores the entry source in an
 * IntroViewParcel and the service type in a BlockServiceNameParcel under fixed extra keys.
 * onCreate reads the intro parcel back for an event log and sets the layout. It then opens the
 * main screen with expiredBlockSession = true. For the OFFERWALL service type it waits for the
 * popup notice component's synchronization callback first, and for any other type it opens the
 * main screen at once.
 */
package com.zenrovel.cashblock.offerwall.presentation.view.intro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.cashblock.basement.app.BlockServiceNameParcel
import com.zenrovel.cashblock.domain.basement.block.BlockEntrySourceType
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.support.extension.extraParcel
import com.zenrovel.cashblock.offerwall.OfwSettings
import com.zenrovel.cashblock.offerwall.base.data.model.parcel.IntroViewParcel
import com.zenrovel.cashblock.offerwall.databinding.AcbOfwActivityIntroBinding
import com.zenrovel.cashblock.offerwall.databinding.AcbOfwSkeletonItemLinearBinding
import com.zenrovel.cashblock.offerwall.presentation.AppBaseActivity
import com.zenrovel.cashblock.offerwall.presentation.view.main.OfwMainActivity

internal class IntroActivity : AppBaseActivity() {

    /**
     * Tag passed as the source to the pixel logger.
     */
    override val sourceName: String = "IntroActivity"

    /**
     * Lazy, so inflation happens on first access, which is the setContentViewWith call in
     * onCreate.
     */
    private val vb: AcbOfwActivityIntroBinding by lazy {
        AcbOfwActivityIntroBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OfwSettings.pixel.info(source = sourceName) { "onCreate { serviceType:${blockServiceType.name} }" }

        // The key must match the one open() writes. If the extra is absent this is null, and the
        // event map falls back to source 0.
        val introViewParcel = extraParcel<IntroViewParcel>("parcel:intro-view")
        setContentViewWith(vb.root, "block:offerwall:intro:view", mapOf(
            "serviceName" to blockServiceType.value,
            "source" to (introViewParcel?.source ?: 0)
        ))

        loadingView?.show(false)

        // frameLoading is the RecyclerView that holds the placeholder rows. A fixed size fits here
        // because the adapter's item count never changes.
        vb.frameLoading.run {
            setHasFixedSize(true)
            adapter = SkeletonAdapter()
        }
        if (blockServiceType == BlockServiceType.OFFERWALL) {
            // Both branches dismiss the loading view before opening the main screen. Here that
            // only happens inside the synchronization callback.
            OfwSettings.popupNoticeComponent.synchronization {
                loadingView?.dismiss()
                OfwMainActivity.open(this@IntroActivity, blockServiceType = blockServiceType, expiredBlockSession = true)
            }
        } else {
            loadingView?.dismiss()
            OfwMainActivity.open(this@IntroActivity, blockServiceType = blockServiceType, expiredBlockSession = true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    // Placeholder rows shown while the intro is loading
    inner class SkeletonAdapter : RecyclerView.Adapter<SkeletonAdapter.SkeletonViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkeletonViewHolder {
            return SkeletonViewHolder(
                AcbOfwSkeletonItemLinearBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        /**
         * Left empty on purpose: the skeleton rows are static layouts with no data to bind.
         */
        override fun onBindViewHolder(holder: SkeletonViewHolder, position: Int) {

        }

        /**
         * Always 20 placeholder rows, whatever the data.
         */
        override fun getItemCount(): Int = 20

        inner class SkeletonViewHolder(private val itemVB: AcbOfwSkeletonItemLinearBinding) : RecyclerView.ViewHolder(itemVB.root)
    }

    @Keep
    companion object {
        fun open(activity: Activity, blockServiceType: BlockServiceType, entrySource: BlockEntrySourceType = BlockEntrySourceType.DIRECT) {
            activity.startActivity(Intent(activity, IntroActivity::class.java).apply {
                // With CLEAR_TOP, if an IntroActivity is already in the task, the activities above
                // it are removed instead of stacking a second intro.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:intro-view", IntroViewParcel(entrySource.value))
                putExtra("parcel:service-type", BlockServiceNameParcel(blockServiceType))
            })
        }
    }

}
