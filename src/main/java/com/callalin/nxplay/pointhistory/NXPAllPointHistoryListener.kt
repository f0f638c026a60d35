package com.callalin.nxplay.pointhistory

import android.view.View
import android.widget.Toast
import com.callalin.nxplay.entity.NXPNewPointHistoryInfo
import com.callalin.nxplay.entity.NXPNewPointHistoryResult
import com.callalin.nxplay.network.NXRetrofitAPI

/**
 * A page of the whole point history ("/playlock/pointAllHistory.nx") of NXPAllPointFragment: a
 * refresh replaces the list, a next page is appended to it; the next page starts after the last
 * entry's registerDate. On a failure with nothing listed the error layout shows, otherwise a toast.
 */
class NXPAllPointHistoryListener(
    private val fragment: NXPAllPointFragment,
    private val refresh: Boolean
) : NXRetrofitAPI.NXAPIListener<NXPNewPointHistoryResult> {

    override fun onComplete(result: NXPNewPointHistoryResult) {
        fragment.dismissLoadingDialog()
        val list = ArrayList<NXPNewPointHistoryInfo?>()
        if (!refresh) list.addAll(fragment.allPointAdapter.arrData)
        result.historyList?.let { list.addAll(it) }
        fragment.allPointAdapter.addAll(list)

        list.lastOrNull()?.registerDate?.let { fragment.mLastRegisterDate = it }
        fragment.mHasMore = result.hasMore

        fragment.mBinding?.errorLayout?.visibility = View.GONE
        fragment.mBinding?.emptyLayout?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onError(errorCode: Int, errorText: String?, resultInstance: NXPNewPointHistoryResult?, exception: Exception?) {
        fragment.dismissLoadingDialog()
        // A next page that failed can be asked again from the bottom of the list.
        if (!refresh) fragment.mHasMore = true
        if (fragment.allPointAdapter.arrData.isEmpty()) {
            fragment.mBinding?.errorLayout?.visibility = View.VISIBLE
        } else if (fragment.isResumed) {
            Toast.makeText(fragment.activity, errorText ?: "", Toast.LENGTH_SHORT).show()
        }
    }
}
