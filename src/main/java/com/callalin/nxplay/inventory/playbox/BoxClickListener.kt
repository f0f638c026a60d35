/*
 * Handles taps on the box inventory screen. With classId 0 it only reloads the inventory.
 * Otherwise it reads the tapped view's tag as an NXPShopLotteryEntity and chooses one of three
 * flows from its lotteryQuantity: an alert when the quantity is zero or less, an immediate single
 * open when it is exactly one, and a dialog offering one or up to 50 opens when it is more. Each
 * open goes through fragment.useLotteryMultiple, which reloads the list when the server request
 * succeeds. Analytics are sent through PlayLog along each path.
 */
package com.callalin.nxplay.inventory.playbox

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.custom.NXPAlertDialog
import com.callalin.nxplay.custom.NXPMultiBoxAlertDialog
import com.callalin.nxplay.entity.NXPShopLotteryEntity

/**
 * classId chooses the mode. The fragment passes 0 for its refresh text and 1 for the list adapter,
 * and any non-zero value takes the entity path.
 */
class BoxClickListener(private val fragment: NXPInventoryBoxAvailableFragment, private val classId: Int) : View.OnClickListener {
    /**
     * On the non-zero path, a null view or a tag that is not an NXPShopLotteryEntity does nothing
     * at all, not even the BoxList_Open log at the end.
     */
    override fun onClick(v: View?) {
        when(classId) {
            0 -> {
                fragment.requestInventory()
            }
            else -> {
                (v?.tag as? NXPShopLotteryEntity)?.let { entity ->
                    /* 수량에 따른 3가지 버전으로 처리 */

                    // 0. 상품 교환 유도 - 수량 없을때
                    if (entity.lotteryQuantity <= 0) {
                        // For a quantity of zero or less, both buttons only dismiss, so this alert
                        // opens no box and calls no API.
                        try {
                            // 플레이락 상품교환 유도 알럿
                            val dlg = NXPAlertDialog(fragment.mActivity)
                            dlg.setTitle(R.string.playlock_use_lottery_result_go_shop_title)
                            dlg.setMessage(fragment.mActivity.getString(R.string.playlock_use_lottery_result_go_shop))

                            dlg.setPositiveButton(
                                fragment.mActivity.getString(R.string.msg_ok),
                                DialogInterface.OnClickListener { dialog, _ ->
                                    dialog.dismiss()
                                }
                            )
                            dlg.setNegativeButton(fragment.mActivity.getString(R.string.msg_no), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                            dlg.show()
                        } catch (e: java.lang.Exception) {
                            // Any exception while building or showing the alert is printed and
                            // dropped, and execution still reaches the BoxList_Open log below.
                            e.printStackTrace()
                        } finally {}
                    }
                    // 1. 개별 사용
                    else if (entity.lotteryQuantity == 1) {
                        try {
                            // Exactly one box is opened directly with count 1, with no
                            // confirmation. The click log below is sent here rather than in an API
                            // callback, so it records the tap and not a successful open.
                            fragment.useLotteryMultiple(entity, 1)

                            val params1 = HashMap<String, String>()
                            params1["LotteryNo"] = entity.lotteryNo.toString()
                            params1["Lottery Name"] = entity.lotteryName
                            PlayLog(fragment.mActivity).SendA2SClickLog(
                                "GroupBoxOpen",
                                "GroupBoxOpen_OneMore",
                                params1
                            )


                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        } finally {
                        }

                    }
                    // 2. 한번에 최대 50개 까지 사용
                    else {
                        // More than one box: the dialog below is configured with three buttons.
                        // Any exception during setup is caught at the end, and no dialog appears.
                        try {
                            val dlg = NXPMultiBoxAlertDialog(fragment.mActivity)
                            // The entity name becomes the title only when it is non-empty.
                            // Otherwise the dialog keeps its own default title.
                            if (!TextUtils.isEmpty(entity.lotteryName)) dlg.setTitle(entity.lotteryName)

                            fragment.run {
                                val tmp = getString(R.string.playlock_inventory_open_playbox_count_format)
                                // The subtitle uses the full, uncapped quantity. For example, 73
                                // boxes formats with 73, even though the multi button below offers
                                // at most 50.
                                val text = String.format(tmp, entity.lotteryQuantity)
                                dlg.subTitleTextView.visibility = View.VISIBLE
                                dlg.subTitleTextView.setTypeface(dlg.titleTextView.typeface, Typeface.BOLD) //1 = BOLD
                                dlg.subTitleTextView.text = text
                                dlg.messageTextMarginTopView.visibility = View.VISIBLE

                                dlg.setMessageTextColor()

                                val tmp2 = getString(R.string.inventory_list_box_multi_open_dialog_message)
                                val span = SpannableStringBuilder(tmp2)
                                // The span offsets are fixed. The localized message must be at
                                // least 53 characters long for the colour span and 42 for the bold
                                // span, or setSpan throws and the outer catch drops the dialog.
                                span.setSpan(StyleSpan(Typeface.BOLD),31, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                span.setSpan(
                                    ForegroundColorSpan(Color.parseColor("#EF5D5D")),
                                    53,
                                    tmp2.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                dlg.setMessageTextColor()
                                dlg.messageTextView.text = span


                                var tmp3 = resources.getString(R.string.playlock_use_one_box_text1)
                                dlg.onePositiveButton.visibility = View.VISIBLE
                                dlg.onePositiveButton.text = tmp3
                                // Opens one box, closes the dialog, and logs with UseCount 1 under
                                // the same event name as the direct single-open path. This keeps
                                // both one-box opens in one analytics bucket.
                                dlg.onePositiveListener = DialogInterface.OnClickListener { _, _ ->
                                    try {
                                        // 1개씩 구매
                                        fragment.useLotteryMultiple(entity, 1) // use api
                                        dlg.dismiss()

                                        if (entity != null) {
                                            val params1 = HashMap<String, String>()
                                            params1["LotteryNo"] = entity.lotteryNo.toString()
                                            params1["Lottery Name"] = entity.lotteryName
                                            params1["UseCount"] = 1.toString()
                                            PlayLog(fragment.mActivity).SendA2SClickLog(
                                                "GroupBoxOpen",
                                                "GroupBoxOpen_OneMore",
                                                params1
                                            )
                                        }
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    } finally {
                                    }
                                }

                                // The count is capped at 50. For example, a quantity of 73 gives
                                // 50 and a quantity of 12 gives 12. The closure below captures
                                // this value, so it is fixed when the dialog is built.
                                var useCount = entity.lotteryQuantity
                                if (useCount > 50) useCount = 50
                                tmp3 = resources.getString(R.string.playlock_use_multi_box_text1)
                                tmp3 = String.format(tmp3, useCount)
                                dlg.multiPositiveButton.visibility = View.VISIBLE
                                dlg.multiPositiveButton.text = tmp3
                                // The button is disabled first so that a second tap cannot send
                                // another request before the dialog is dismissed.
                                dlg.multiPositiveListener = DialogInterface.OnClickListener { _, _ ->
                                    try {
                                        // useCount 만큼 한번에  구매
                                        dlg.multiPositiveButton.isEnabled = false
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                    // The capped count is sent in a single request and logged as
                                    // GroupBoxOpen_SomeMore with the same UseCount.
                                    fragment.useLotteryMultiple(entity, useCount)
                                    val params1 = HashMap<String, String>()
                                    params1["LotteryNo"] = entity.lotteryNo.toString()
                                    params1["Lottery Name"] = entity.lotteryName
                                    params1["UseCount"] = useCount.toString()
                                    PlayLog(fragment.mActivity).SendA2SClickLog(
                                        "GroupBoxOpen",
                                        "GroupBoxOpen_SomeMore",
                                        params1
                                    )
                                    dlg.dismiss()
                                }

                                tmp3 = resources.getString(R.string.msg_no)
                                dlg.negativeButton.visibility = View.VISIBLE
                                dlg.negativeButton.text = tmp3
                                // Cancel only dismisses, so no request is made.
                                dlg.negativeListener = DialogInterface.OnClickListener { dialog, _ ->
                                    dialog.dismiss()
                                }

                                dlg.show()

                                // The view log is sent once each time the dialog is shown,
                                // separately from the click logs sent by its buttons.
                                PlayLog(fragment.mActivity).SendA2SViewLog(
                                    "GroupBoxOpen",
                                    null,
                                    null
                                )


                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        } finally {
                        }
                    }

                    // This runs after every quantity branch, including the zero-quantity alert and
                    // after a caught exception. As a result, every tap on an entity logs
                    // BoxList_Open with its lotteryNo.
                    val params1 = HashMap<String, String>()
                    params1["LotteryNo"] = entity.lotteryNo.toString()
                    PlayLog(fragment.mActivity).SendA2SClickLog(
                        "BoxList",
                        "BoxList_Open",
                        params1
                    )
                }
            }
        }
    }
}
