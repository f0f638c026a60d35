package com.callalin.nxplay.nexoncash.kt

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import com.callalin.nxplay.custom.kt.NXPDateData
import com.callalin.nxplay.entity.NXPCashChargeHistoryEntity
import com.callalin.nxplay.network.NXRetrofitAPI
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The charge page of the nexon cash history: the charges of the period
 * ("/svc/getNexonCashChargeHistory.nx", startDate and endDate as yyyyMMdd). A failure shows the
 * page's error layout.
 */
class NXPNexonCashChargeHistoryFragment : NXPNexonCashHistoryFragment<NXPCashChargeHistoryEntity.ChargeEntity>() {

    override fun request(
        startDate: NXPDateData,
        endDate: NXPDateData,
        completion: Consumer<NXPResults<MutableList<NXPCashChargeHistoryEntity.ChargeEntity>?>>
    ) {
        val format = SimpleDateFormat("yyyyMMdd", Locale.US)
        val param = HashMap<String, Any>()
        param["startDate"] = format.format(startDate.convertCalendar(true).time)
        param["endDate"] = format.format(endDate.convertCalendar(false).time)

        showLoadingDialog()
        NXRetrofitAPI(requireContext(), NXPCashChargeHistoryEntity::class.java, NXRetrofitAPI.CRYPTTYPE.UDID).request(
            "/svc/getNexonCashChargeHistory.nx",
            param,
            object : NXRetrofitAPI.NXAPIListener<NXPCashChargeHistoryEntity> {
                override fun onComplete(result: NXPCashChargeHistoryEntity) {
                    dismissLoadingDialog()
                    completion.accept(NXPResults(true, result.chargeEntities ?: ArrayList()))
                }

                override fun onError(errorCode: Int, errorText: String?, resultInstance: NXPCashChargeHistoryEntity?, exception: Exception?) {
                    dismissLoadingDialog()
                    completion.accept(NXPResults(false, null))
                    (_binding?.d as? ConstraintLayout)?.visibility = View.VISIBLE
                }
            })
    }
}
