package com.callalin.nxplay.pointhistory

import android.view.View
import android.widget.Toast
import com.callalin.nxplay.entity.NXPNewPointHistoryInfo
import com.callalin.nxplay.entity.NXPNewPointHistoryResult
import com.callalin.nxplay.network.NXRetrofitAPI

/**
 * A page of the point charge history ("/playlock/pointChargeHistory.nx") of
 * NXPChargePointFragment: clear replaces the list, otherwise the page is appended; mLastSn becomes
 * the last entry's sn, the cursor of the next page. On a failure with nothing listed the error
 * layout shows, otherwise a toast.
 */
class PointChargeHistoryCallback(
    private val fragment: NXPChargePointFragment,
    private val clear: Boolean
) : NXRetrofitAPI.NXAPIListener<NXPNewPointHistoryResult> {

    override fun onComplete(result: NXPNewPointHistoryResult) {
        fragment.dismissLoadingDialog()
        val adapter = fragment.chargePointAdapter ?: return
        val list = ArrayList<NXPNewPointHistoryInfo?>()
        if (!clear) list.addAll(adapter.arrData)
        result.historyList?.let { list.addAll(it) }
        adapter.addAll(list)

        list.lastOrNull()?.let { fragment.mLastSn = it.sn }
        fragment.mHasMore = result.hasMore

        fragment.mBinding.errorLayout.visibility = View.GONE
        fragment.mBinding.emptyLayout.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onError(errorCode: Int, errorText: String?, resultInstance: NXPNewPointHistoryResult?, exception: Exception?) {
        fragment.dismissLoadingDialog()
        // A next page that failed can be asked again from the bottom of the list.
        if (!clear) fragment.mHasMore = true
        if (fragment.chargePointAdapter?.arrData.isNullOrEmpty()) {
            fragment.mBinding.errorLayout.visibility = View.VISIBLE
        } else if (fragment.isResumed) {
            Toast.makeText(fragment.activity, errorText ?: "", Toast.LENGTH_SHORT).show()
        }
    }
}
