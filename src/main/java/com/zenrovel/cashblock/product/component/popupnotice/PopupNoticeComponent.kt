package com.zenrovel.cashblock.product.component.popupnotice

import android.content.Context
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.service.support.SupportInteractor
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.basement.block.IBlockLandingListener
import com.zenrovel.cashblock.domain.model.support.entity.EntityPopups
import com.zenrovel.cashblock.product.component.popupnotice.data.PreferenceData

/**
 * A block's popup notices: synchronization asks the server for them and keeps those the user has
 * not closed for this service; a notice's link lands through the block's landing listener.
 */
class PopupNoticeComponent(
    private val appContext: Context,
    private val blockConfig: IBlockConfig,
    private val blockServiceType: BlockServiceType,
    private val blockLandingInterface: IBlockLandingListener,
) {
    private val interactor: SupportInteractor.Popups by lazy { SupportInteractor.Popups(appContext, blockConfig) }

    @Volatile
    var popups: List<EntityPopups.PopupData> = emptyList()
        private set

    /**
     * The callback runs once the server has answered, whatever it answered: a failure leaves no
     * notice to show.
     */
    fun synchronization(callback: () -> Unit) {
        interactor.retrievePopups { result ->
            val closed = PreferenceData.instance(appContext).readPopupCloseDate(blockServiceType)
                .split(',').filter { it.isNotEmpty() }.toSet()
            popups = when (result) {
                is InteractDataResult.Success -> result.contract.popups.filter { it.popupId !in closed }
                is InteractDataResult.Failure -> emptyList()
            }
            callback()
        }
    }
}
