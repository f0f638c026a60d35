/*
 * Handles the server's answer to a delete request for one coupon and reports back through the
 * owning NXPInventoryCouponAvailableFragment. Both outcomes first dismiss the fragment's loading
 * dialog. A returnValue of 1 shows a success toast, clears stored barcode data for view type 4 and
 * broadcasts the deleted inventoryNo. The fragment's receiver answers that broadcast by reloading
 * page 1.
 */
package com.callalin.nxplay.inventory.coupon

import android.os.Bundle
import android.widget.Toast
import com.callalin.nxplay.R
import com.callalin.nxplay.entity.NXPInventoryListInfo
import com.callalin.nxplay.entity.NXPReturnValueResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPRockPref
import com.callalin.nxplay.util.NXPRockUtil
import com.callalin.nxplay.util.NXPUtil

class DeleteListItemListener(private val mActivity: NXPInventoryCouponAvailableFragment, private val info: NXPInventoryListInfo) : NXRetrofitAPI.NXAPIListener<NXPReturnValueResult> {
    override fun onComplete(result: NXPReturnValueResult) {
        val returnValueResult = result

        mActivity.dismissLoadingDialog()
        var message = ""
        // Only returnValue 1 counts as success; codes 52001 and 52002 each map to their own string
        // resource in the else branch.
        if (returnValueResult.returnValue == 1) {
            val mContext = mActivity.mActivity
            message = mContext.getString(R.string.playlock_inventory_delete_succ)
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show()

            if(info.viewType == 4) {
                val typeName = info.pin?: ""
                // The stored entry is looked up by the coupon's PIN.
                NXPRockPref(mActivity.mActivity).removeShopBarcodeNumberByte(typeName)
            }

            NXPUtil.sendNXPBroadCastWithData(mContext, "com.callalin.nxplay.playlock.action.PLAYLOCK_INVENTORY_DELETE_COUPON", Bundle().apply {
                putLong("inventoryNo", info.inventoryNo)
            })

            NXPRockUtil.setPrefInventoryCount(mContext)
        } else {
            if (returnValueResult.returnValue == 52001) {
                message = mActivity.mActivity.getString(R.string.playlock_api_return_value_52001)
            } else if (returnValueResult.returnValue == 52002) {
                message = mActivity.mActivity.getString(R.string.playlock_api_return_value_52002)
            }

            Toast.makeText(mActivity.mActivity, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onError(code: Int, message: String?, result: NXPReturnValueResult?, exception: Exception?) {
        mActivity.dismissLoadingDialog()
        // Transport or API failures go to the fragment's shared error alert, with a null message
        // replaced by an empty one.
        mActivity.showErrorAlertMessage(code, message ?: "", null, false)
    }
}
