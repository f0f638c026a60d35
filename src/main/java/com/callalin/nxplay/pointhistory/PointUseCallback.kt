package com.callalin.nxplay.pointhistory

import android.view.View
import android.widget.Toast
import com.callalin.nxplay.entity.NXPNewPointHistoryInfo
import com.callalin.nxplay.entity.NXPNewPointHistoryResult
import com.callalin.nxplay.network.NXRetrofitAPI

/**
 * A page of the point use history ("/playlock/pointUseHistory.nx") of NXPUsePointFragment: a
 * refresh replaces the list, a next page is appended; mLastSn becomes the last entry's sn, the
 * cursor of the next page. On a failure with nothing listed the error layout shows, otherwise a
 * toast.
 */
class PointUseCallback(
    private val fragment: NXPUsePointFragment,
    private val isRefresh: Boolean
) : NXRetrofitAPI.NXAPIListener<NXPNewPointHistoryResult> {

    override fun onComplete(result: NXPNewPointHistoryResult) {
        fragment.dismissLoadingDialog()
        val list = ArrayList<NXPNewPointHistoryInfo?>()
        if (!isRefresh) list.addAll(fragment.usePointAdapter.arrData)
        result.historyList?.let { list.addAll(it) }
        fragment.usePointAdapter.addAll(list)

        list.lastOrNull()?.let { fragment.mLastSn = it.sn }
        fragment.mHasMore = result.hasMore

        fragment.mBinding?.errorLayout?.visibility = View.GONE
        fragment.mBinding?.emptyLayout?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onError(errorCode: Int, errorText: String?, resultInstance: NXPNewPointHistoryResult?, exception: Exception?) {
        fragment.dismissLoadingDialog()
        // A next page that failed can be asked again from the bottom of the list.
        if (!isRefresh) fragment.mHasMore = true
        if (fragment.usePointAdapter.arrData.isEmpty()) {
            fragment.mBinding?.errorLayout?.visibility = View.VISIBLE
        } else if (fragment.isResumed) {
            Toast.makeText(fragment.activity, errorText ?: "", Toast.LENGTH_SHORT).show()
        }
    }
}
