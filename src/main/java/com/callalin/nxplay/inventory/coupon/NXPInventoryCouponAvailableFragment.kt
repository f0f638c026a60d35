/*
 * Shows the user's usable coupons as a paged list, loaded 20 at a time from
 * /playlock/inventoryAvailableList.nx, with empty and error layouts and a refresh button.
 * requestAvailableCouponList starts each load. RequestAvailableCouponListener then fills
 * mArrCouponList, advances mPageNum and sets mHasMore, which the scroll listener checks before
 * asking for the next page. Taps open the coupon detail activity and long presses open a delete
 * dialog. A receiver, registered in onViewCreated and unregistered in onDestroyView, reloads from
 * page 1 when the delete action is broadcast.
 */
package com.callalin.nxplay.inventory.coupon

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.custom.NXPAlertDialog
import com.callalin.nxplay.custom.NXPTextView
import com.callalin.nxplay.databinding.FragmentInventoryBoxExpireBinding
import com.callalin.nxplay.entity.NXPInventoryCouponListResult
import com.callalin.nxplay.entity.NXPInventoryListInfo
import com.callalin.nxplay.inventory.NXPCouponInfoActivity
import com.callalin.nxplay.inventory.NXPInventoryBaseFragment
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPPrefCtl

/**
 * 인벤토리 사용 가능한 쿠폰 리스트
 */
class NXPInventoryCouponAvailableFragment : NXPInventoryBaseFragment() {
    /**
     * Stays null until onCreateView has found all required views, so the listeners reach views
     * through it with safe calls.
     */
    var mBinding: FragmentInventoryBoxExpireBinding? = null
    /**
     * Shared with the adapter and filled by RequestAvailableCouponListener; its elements are
     * expected to be NXPInventoryListInfo.
     */
    val mArrCouponList = ArrayList<Any?>()
    /**
     * False while a request is in flight and after the last page, which keeps the scroll listener
     * from sending duplicate requests.
     */
    var mHasMore = false
    /**
     * The page the next request should load: set to the requested page on send and advanced by one
     * after a successful response.
     */
    var mPageNum = 0

    /**
     * Base address of the coupon images (the meta info's resource URL).
     */
    val mMetaResourceUrl: String?
        get() = NXPPrefCtl.getInstance(mActivity).metaInfoResourceUrl

    /**
     * Created on first use, so the resource URL is read from preferences once and later preference
     * changes do not reach this adapter.
     */
    val mAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> by lazy {
        NXPInventoryCouponAvailableAdapter(mArrCouponList, mMetaResourceUrl, object : NXPInventoryCouponAvailableAdapter.ItemListener {
            override fun selectInventory(info: NXPInventoryListInfo) {
                handleInventoryItemClicked(info)
            }

            override fun deleteInventory(info: NXPInventoryListInfo) {
                showDeleteInventoryItemDialog(info)
            }
        })
    }

    /**
     * Lazy so that registering and unregistering use the same receiver instance; the intent's
     * content is ignored and the list is simply reloaded from page 1.
     */
    val mReceiver : BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                mPageNum = 1
                requestAvailableCouponList(mPageNum)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_inventory_coupon_available, container, false)
        var missingId = R.id.emptyLayout
        val emptyLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.emptyLayout)
        if (emptyLayout != null) {
            missingId = R.id.llErrorLayout
            val llErrorLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llErrorLayout)
            if (llErrorLayout != null) {
                missingId = R.id.rvList
                val rvList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvList)
                if (rvList != null) {
                    missingId = R.id.tvRefresh
                    val tvRefresh = ViewBindings.findChildViewById<NXPTextView>(view, R.id.tvRefresh)
                    if (tvRefresh != null) {
                        val root = view as ConstraintLayout
                        // The binding is built directly from the four checked views; missingId
                        // names whichever lookup failed.
                        mBinding = FragmentInventoryBoxExpireBinding(root, emptyLayout, llErrorLayout, rvList, tvRefresh, 3)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the registration at the end of onViewCreated.
        mActivity.unregisterReceiver(mReceiver)
    }

    override fun onResume() {
        super.onResume()

        val a2sLog = PlayLog(mActivity)
        a2sLog.SendA2SViewLog("CouponList", null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding?.apply {
            rvList.adapter = mAdapter
            rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // 목록 끝에 닿으면 다음 페이지 요청
                    if (mHasMore && !recyclerView.canScrollVertically(1)) {
                        // mPageNum already points past the last loaded page here; for example,
                        // after page 1 arrives it is 2.
                        requestAvailableCouponList(mPageNum)
                    }
                }
            })

            tvRefresh.setOnClickListener {
                mPageNum = 1
                requestAvailableCouponList(mPageNum)
            }
        }

        // The first load passes page 1 explicitly, and the response listener clears the list for
        // page 1.
        requestAvailableCouponList(1)

        val filter = IntentFilter("com.callalin.nxplay.playlock.action.PLAYLOCK_INVENTORY_DELETE_COUPON")
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver.
        ContextCompat.registerReceiver(mActivity, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * 사용 가능한 쿠폰 정보 조회
     *
     * @param page 페이지
     */
    fun requestAvailableCouponList(page: Int) {
        showLoadingDialog()
        // Cleared before sending so scrolling during the request cannot start a second one; the
        // response, or an error on a later page, sets it again.
        mHasMore = false

        val param = HashMap<String, Any>()
        param["pageNo"] = page
        param["pageSize"] = 20
        // Stored before the response so the listener can tell a first-page reload, which clears
        // the list, from an appended page.
        mPageNum = page

        val api = NXRetrofitAPI(mActivity, NXPInventoryCouponListResult::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)

        api.request("/playlock/inventoryAvailableList.nx", param, RequestAvailableCouponListener(this))
    }
    /**
     * Opens the coupon's detail screen with its inventory number, PIN, view type and name.
     */
    fun handleInventoryItemClicked(info: NXPInventoryListInfo) {
        val intent = Intent(mActivity, NXPCouponInfoActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("inventoryNo", info.inventoryNo)
        intent.putExtra("productPin", info.pin)
        intent.putExtra("productViewType", info.viewType)
        intent.putExtra("productName", info.productName)
        startActivity(intent)
    }

    /**
     * Asks before deleting the coupon; its OK sends the delete request (CouponDialogClickListener
     * classId 1). An unused, valid coupon of view type 5 can't be deleted: only a notice shows.
     */
    fun showDeleteInventoryItemDialog(info: NXPInventoryListInfo) {
        val dialog = NXPAlertDialog(mActivity)
        // All three conditions must hold; an expired or used coupon of view type 5 takes the
        // normal delete path.
        if (info.viewType == 5 && !info.isExpired && !info.isUsed) {
            dialog.setMessage(getString(R.string.inventory_unused_prime_delete_fail))
            dialog.setConfirmButton(getString(R.string.confirm_btn), DialogInterface.OnClickListener { _, _ -> dialog.dismiss() })
        } else {
            dialog.setTitle(R.string.playlock_inventory_alert_remove_title)
            dialog.setMessage(getString(R.string.playlock_inventory_alert_before_remove))
            dialog.setPositiveButton(getString(R.string.msg_ok), CouponDialogClickListener(1, this, info, dialog))
            dialog.setNegativeButton(getString(R.string.msg_no), DialogInterface.OnClickListener { _, _ -> dialog.dismiss() })
        }
        dialog.show()
    }
}
