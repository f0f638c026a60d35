/*
 * Base fragment for roulette screens. It fixes the product type to the one in RouletteSettings,
 * resolves the roulette BlockStyle lazily from the application context, and gives subclasses a
 * guarded isAvailable check. After the view is created it tints the loading indicator with the
 * status-bar colour, and it logs any failure through RouletteSettings.pixel instead of letting it
 * propagate.
 */
package com.zenrovel.cashblock.roulette.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zenrovel.cashblock.basement.app.BlockBaseFragment
import com.zenrovel.cashblock.domain.basement.block.BlockProductType
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.resource.style.ResourceFactory
import com.zenrovel.cashblock.domain.resource.style.entity.BlockStyle
import com.zenrovel.cashblock.roulette.RouletteSettings

abstract class AppBaseFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BlockBaseFragment<VB>(inflate) {

    override val blockProductType: BlockProductType = RouletteSettings.blockProductType
    val blockStyle: BlockStyle by lazy {
        // Built from the application context held by RouletteSettings, so building it does not
        // depend on the fragment being attached.
        ResourceFactory.getBlockStyle(
            RouletteSettings.appContext,
            BlockServiceType.ROULETTE
        )
    }

    /**
     * Returns true only when the fragment has an activity and is added; any exception is logged
     * and counted as unavailable.
     */
    fun isAvailable(): Boolean {
        return try {
            (this.activity != null) && this.isAdded
        } catch (exception: Exception) {
            RouletteSettings.pixel.error(
                exception,
                this@AppBaseFragment.sourceName
            ) { "isAvailable" }
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runCatching {
            if (this.context != null) {
                // Uses statusBar.statusBarColor here, whereas the activity uses the accent
                // majorColor.
                this.loadingView?.setIndicatorColor(this.blockStyle.statusBar.statusBarColor)
            }
        }.onFailure {
            RouletteSettings.pixel.error(
                it,
                this@AppBaseFragment.sourceName
            ) { "onViewCreated -> loadingView:setIndicatorColor" }
        }
    }
}
