/*
 * Receives a coupon list page requested by NXPInventoryCouponAvailableFragment and writes it into
 * the fragment's list, paging state and layouts. A page-1 response replaces the list and later
 * pages append to it. An error leaves the list unchanged.
 */
package com.callalin.nxplay.inventory.coupon

import android.view.View
import android.widget.Toast
import com.callalin.nxplay.entity.NXPInventoryCouponListResult
import com.callalin.nxplay.inventory.NXPInventoryActivity
import com.callalin.nxplay.network.NXRetrofitAPI

class RequestAvailableCouponListener(private val mActivity: NXPInventoryCouponAvailableFragment) : NXRetrofitAPI.NXAPIListener<NXPInventoryCouponListResult> {
    override fun onComplete(result: NXPInventoryCouponListResult) {
        val couponListResult = result

        mActivity.dismissLoadingDialog()
        mActivity.mArrCouponList.apply {
            mActivity.mBinding?.llErrorLayout?.visibility = View.GONE

            // mPageNum still equals the requested page here, so a page-1 response scrolls to the
            // top and empties the list before new items are added.
            if (mActivity.mPageNum == 1) {
                mActivity.mBinding?.rvList?.scrollToPosition(0)
                clear()
                mActivity.mAdapter.notifyDataSetChanged()
            }

            if (mActivity.mActivity is NXPInventoryActivity) {
                val activity = mActivity.mActivity as NXPInventoryActivity
                activity.refreshCouponCount(couponListResult.totalCount)
            }

            // Advanced even when the page is empty, so the next scroll request asks for the
            // following page.
            mActivity.mPageNum++

            if (!couponListResult.inventoryList.isNullOrEmpty()) {
                addAll(couponListResult.inventoryList!!)
                mActivity.mAdapter.notifyDataSetChanged()
            }

            if (isEmpty()) {
                mActivity.mBinding?.emptyLayout?.visibility = View.VISIBLE
            } else {
                mActivity.mBinding?.emptyLayout?.visibility = View.GONE
            }

            mActivity.mHasMore = couponListResult.hasMore
        }
    }

    override fun onError(code: Int, message: String?, result: NXPInventoryCouponListResult?, exception: Exception?) {
        mActivity.dismissLoadingDialog()
        val message = message ?: ""

        // With no items shown, the error layout appears along with an alert while the fragment is
        // resumed; with items already shown, only a short toast appears.
        if (mActivity.mArrCouponList.isEmpty()) {
            mActivity.mBinding?.llErrorLayout?.visibility = View.VISIBLE

            if (mActivity.isResumed)
                mActivity.showErrorAlertMessage(code, message, null, false)
        } else {
            if (mActivity.isResumed)
                Toast.makeText(mActivity.mActivity, message, Toast.LENGTH_SHORT).show()
        }

        // A failed later page did not advance mPageNum, so setting mHasMore again lets the next
        // scroll retry the same page.
        if (mActivity.mPageNum > 1)
            mActivity.mHasMore = true
    }
}
