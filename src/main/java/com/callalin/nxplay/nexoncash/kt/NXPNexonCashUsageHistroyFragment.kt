package com.callalin.nxplay.nexoncash.kt

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import com.callalin.nxplay.custom.kt.NXPDateData
import com.callalin.nxplay.entity.NXPCashUsageHistoryEntity
import com.callalin.nxplay.network.NXRetrofitAPI
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The usage page of the nexon cash history: the usages of the period
 * ("/svc/getNexonCashUsageHistory.nx", startDate and endDate as yyyyMMdd). A failure shows the
 * page's error layout.
 */
class NXPNexonCashUsageHistroyFragment : NXPNexonCashHistoryFragment<NXPCashUsageHistoryEntity.UsageEntity>() {

    override fun request(
        startDate: NXPDateData,
        endDate: NXPDateData,
        completion: Consumer<NXPResults<MutableList<NXPCashUsageHistoryEntity.UsageEntity>?>>
    ) {
        val format = SimpleDateFormat("yyyyMMdd", Locale.US)
        val param = HashMap<String, Any>()
        param["startDate"] = format.format(startDate.convertCalendar(true).time)
        param["endDate"] = format.format(endDate.convertCalendar(false).time)

        showLoadingDialog()
        NXRetrofitAPI(requireContext(), NXPCashUsageHistoryEntity::class.java, NXRetrofitAPI.CRYPTTYPE.UDID).request(
            "/svc/getNexonCashUsageHistory.nx",
            param,
            object : NXRetrofitAPI.NXAPIListener<NXPCashUsageHistoryEntity> {
                override fun onComplete(result: NXPCashUsageHistoryEntity) {
                    dismissLoadingDialog()
                    completion.accept(NXPResults(true, result.usageEntities ?: ArrayList()))
                }

                override fun onError(errorCode: Int, errorText: String?, resultInstance: NXPCashUsageHistoryEntity?, exception: Exception?) {
                    dismissLoadingDialog()
                    completion.accept(NXPResults(false, null))
                    (_binding?.d as? ConstraintLayout)?.visibility = View.VISIBLE
                }
            })
    }
}
