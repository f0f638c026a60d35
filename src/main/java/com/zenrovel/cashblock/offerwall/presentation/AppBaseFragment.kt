/*
 * Base fragment for offerwall screens, typed by its view binding. It takes the product type from
 * OfwSettings and reads the service type from the fragment arguments under "parcel:service-type".
 * When that argument is missing, it shows an error toast and finishes the host activity once the
 * view has been created.
 */
package com.zenrovel.cashblock.offerwall.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zenrovel.cashblock.basement.app.BlockBaseFragment
import com.zenrovel.cashblock.basement.app.BlockServiceNameParcel
import com.zenrovel.cashblock.domain.basement.block.BlockProductType
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.support.extension.extraParcel
import com.zenrovel.cashblock.library.toast.ToastView
import com.zenrovel.cashblock.offerwall.OfwSettings
import com.zenrovel.cashblock.offerwall.R

abstract class AppBaseFragment<VB : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    BlockBaseFragment<VB>(inflate) {

    override val blockProductType: BlockProductType = OfwSettings.blockProductType

    private var isDestroyed: Boolean = false
    private val blockServiceTypeOrNull: BlockServiceType? by lazy {
        this.arguments?.extraParcel<BlockServiceNameParcel>("parcel:service-type")?.blockServiceType
    }

    /**
     * Throws NullPointerException when the argument is missing; subclasses should read it only
     * after super.onViewCreated has checked it.
     */
    val blockServiceType: BlockServiceType
        get() = blockServiceTypeOrNull!!

    /**
     * True only while the fragment is attached to an activity and added. Any exception thrown by
     * the check is reported under sourceName and counts as unavailable.
     */
    fun isAvailable(): Boolean {
        try {
            if (this.activity != null && this.isAdded) {
                return true
            }
        } catch (e: Exception) {
            OfwSettings.pixel.error(e, sourceName)
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (blockServiceTypeOrNull == null) {
            this.activity?.let {
                ToastView.show(it, R.string.acb_resource_string_message_error)
                it.finish()
            }
        }
    }
}
