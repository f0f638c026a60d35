/*
 * Handles the confirm button of three kinds of dialog, choosing the branch by classId and casting
 * the three untyped arguments to the types that branch expects. Branches 0 and 1 ask the server to
 * delete an inventory item through removeInventoryItemShop.nx, passing the item's inventoryNo and
 * showing the fragment's loading dialog until a reply comes. Branch 0 handles the reply inline,
 * while branch 1 hands it to DeleteListItemListener. Any other classId opens one more lottery box
 * through the box fragment and logs the click. Callers must pass the arguments in the order their
 * branch casts them, or onClick throws ClassCastException.
 */
package com.callalin.nxplay.inventory.coupon

import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast

import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.custom.NXPAlertDialog
import com.callalin.nxplay.custom.NXPMultiBoxAlertDialog
import com.callalin.nxplay.entity.NXPInventoryListInfo
import com.callalin.nxplay.entity.NXPReturnValueResult
import com.callalin.nxplay.entity.NXPShopLotteryEntity
import com.callalin.nxplay.inventory.playbox.NXPInventoryBoxAvailableFragment
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPRockPref
import com.callalin.nxplay.util.NXPRockUtil
import com.callalin.nxplay.util.NXPUtil

/**
 * first, second and third are typed Any and only gain meaning through the casts in the branch that
 * classId selects, so a wrong order fails only at click time.
 */
class CouponDialogClickListener(
    private val classId: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any
    ) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when(classId) {
            0 -> {
                // Branch 0 expects the order fragment, item, dialog, which is how the
                // expired-coupon fragment builds this listener.
                val fragment= first as NXPInventoryCouponExpireFragment
                val info = second as NXPInventoryListInfo
                val dialog = third as NXPAlertDialog
                fragment.showLoadingDialog()
                val requestParam = HashMap<String, Any>()
                requestParam["inventoryNo"] = info.inventoryNo
                // The request is asynchronous and the dialog is dismissed right after it is sent,
                // so the callbacks below run after the dialog is gone and do not touch it.
                NXRetrofitAPI(fragment.mActivity,
                    NXPReturnValueResult::class.java, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/removeInventoryItemShop.nx", requestParam,
                    object : NXRetrofitAPI.NXAPIListener<NXPReturnValueResult> {
                        override fun onComplete(resultSet: NXPReturnValueResult) {
                            fragment.dismissLoadingDialog()
                            // A returnValue of 1 counts as success; the list row is not removed
                            // here but through the broadcast below.
                            if (resultSet.returnValue == 1) {
                                Toast.makeText(fragment.mActivity, fragment.mActivity.getString(R.string.playlock_inventory_delete_succ), Toast.LENGTH_LONG).show()
                                // shop items keep a stored barcode that has to be removed as well
                                if (info.viewType == 4) {
                                    val barcodePref: NXPRockPref = NXPRockPref(fragment.mActivity)
                                    barcodePref.removeShopBarcodeNumberByte(info.pin)
                                }
                                // The broadcast carries only inventoryNo; each registered receiver
                                // looks that number up in its own list and drops the match, so the
                                // row disappears wherever it is shown.
                                NXPUtil.sendNXPBroadCastWithData(fragment.mActivity, "com.callalin.nxplay.playlock.action.PLAYLOCK_INVENTORY_DELETE_COUPON", Bundle().apply {
                                    putLong("inventoryNo", info.inventoryNo)
                                })
                                // Runs after the server has confirmed the delete, so the stored
                                // inventory count is updated only for items that were really
                                // removed.
                                NXPRockUtil.setPrefInventoryCount(fragment.mActivity)
                            } else {
                                var errorMessage = ""
                                // Only these two codes map to a specific message string.
                                if (resultSet.returnValue == 52001) {
                                    errorMessage = fragment.mActivity.getString(R.string.playlock_api_return_value_52001)
                                } else if (resultSet.returnValue == 52002) {
                                    errorMessage = fragment.mActivity.getString(R.string.playlock_api_return_value_52002)
                                }
                                Toast.makeText(fragment.mActivity, errorMessage, Toast.LENGTH_LONG).show()
                            }
                        }

                        override fun onError(
                            errorCode: Int,
                            errmsg: String,
                            resultSet: NXPReturnValueResult?,
                            ex: Exception
                        ) {
                            // The loading dialog is closed before the error alert is shown, on
                            // every error path.
                            fragment.dismissLoadingDialog()
                            fragment.showErrorAlertMessage(errorCode, errmsg, null, false)
                        }

                    })
                dialog.dismiss()
            }
            1 -> {
                val fragment= first as NXPInventoryCouponAvailableFragment
                val info = second as NXPInventoryListInfo
                val dialog = third as NXPAlertDialog
                fragment.showLoadingDialog()
                val requestParam = HashMap<String, Any>()
                requestParam["inventoryNo"] = info.inventoryNo
                NXRetrofitAPI(fragment.mActivity, NXPReturnValueResult::class.java, NXRetrofitAPI.CRYPTTYPE.UDID).request(
                    "/svc/removeInventoryItemShop.nx",
                    requestParam,
                    DeleteListItemListener(fragment, info))
                // Same request as case 0, but the result is handled by
                // DeleteListItemListener.
                dialog.dismiss()
            }
            else-> {
                // The fallback branch uses a different order from branches 0 and 1: dialog first,
                // then fragment, then the lottery entity.
                val dialog = first as NXPMultiBoxAlertDialog
                val fragment= second as NXPInventoryBoxAvailableFragment
                val barcodeInfo = third as NXPShopLotteryEntity
                try {
                    // Disabling the button stops a second tap from opening another box while this
                    // one is handled; an exception here is only printed, so the open still goes
                    // ahead.
                    dialog.onePositiveButton.isEnabled = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                fragment.useLotteryMultiple(barcodeInfo, 1)

                val params = HashMap<String, String>()
                // The lottery number is sent as a string alongside its name with the
                // GroupBoxOpen_OneMore click event.
                params["LotteryNo"] = java.lang.String.valueOf(barcodeInfo.lotteryNo)
                params["Lottery Name"] = barcodeInfo.lotteryName
                PlayLog(fragment.mActivity).SendA2SClickLog("GroupBoxOpen", "GroupBoxOpen_OneMore", params)
                dialog.dismiss()

            }
        }
    }

}
