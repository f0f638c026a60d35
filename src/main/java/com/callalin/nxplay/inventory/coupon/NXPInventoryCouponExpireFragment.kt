/*
 * Shows a paged list of expired inventory coupons and lets the user delete them.
 * requestExpireCouponList fetches pages of 20 from inventoryExpireList.nx: page 1 replaces the
 * list, later pages are appended, and the next page is requested when the RecyclerView cannot
 * scroll further down and the server reported hasMore. A delete goes through a confirm dialog
 * whose button runs CouponDialogClickListener branch 0, and the row is removed only when the
 * delete broadcast reaches the receiver registered in onViewCreated and unregistered in
 * onDestroyView. mArrCouponList is shared by the adapter, that receiver and the request callbacks.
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
import android.widget.Toast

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
import com.callalin.nxplay.inventory.NXPInventoryBaseFragment
import com.callalin.nxplay.network.NXRetrofitAPI

class NXPInventoryCouponExpireFragment : NXPInventoryBaseFragment() {

    /**
     * Set only when onCreateView finds every required view; all UI updates go through ?. so they
     * do nothing while it is null.
     */
    private var mBinding: FragmentInventoryBoxExpireBinding? = null

    /**
     * Backing list handed to the adapter and changed in place, so each change must be followed by
     * notifyDataSetChanged for the screen to match.
     */
    private val mArrCouponList = ArrayList<Any>()

    /**
     * Created on first use; the lambda is the adapter's delete callback and receives the tapped
     * item.
     */
    private val adapterLazy = lazy {
        NXPInventoryCouponExpireAdapter(mActivity, mArrCouponList) { info ->
            //delete
            val alertDialog = NXPAlertDialog(mActivity)
            alertDialog.setMessage(getString(R.string.playlock_inventory_delete_alert))
            // The argument order fragment, item, dialog matches the casts in branch 0 of
            // CouponDialogClickListener.
            alertDialog.setPositiveButton(R.string.confirm_btn,
                CouponDialogClickListener(0, this@NXPInventoryCouponExpireFragment, info, alertDialog))
            alertDialog.setNegativeButton(R.string.cancel_btn,
                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
            alertDialog.show()
        }
    }

    /**
     * Holds the page to ask for next: it is set to the requested page, then incremented on
     * success. For example, a successful load of page 1 leaves 2, so reaching the bottom requests
     * page 2.
     */
    private var mPageNum = 0

    /**
     * Cleared at the start of every request so scrolling cannot start a second load while one is
     * in flight; set again from the server's hasMore on success.
     */
    private var mHasMore = false

    private val receiverLazy = lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing extra gives 0, which matches no row unless one has inventoryNo 0.
                val inventoryNo = intent.getLongExtra("inventoryNo", 0L)
                val removeIndex = mArrCouponList.indexOfFirst { coupon ->
                    (coupon as NXPInventoryListInfo).inventoryNo == inventoryNo
                }
                // Broadcasts for items that are not in this list are ignored.
                if (removeIndex < 0) return
                mArrCouponList.removeAt(removeIndex)
                // The list only shrinks here, so the empty view is only ever shown, never hidden.
                if (mArrCouponList.isEmpty()) {
                    mBinding?.emptyLayout?.visibility = View.VISIBLE
                }
                adapterLazy.value.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Required children are checked in order, and missingId is moved on before each lookup, so
        // the exception names the first view that was absent.
        val view = inflater.inflate(R.layout.fragment_inventory_coupon_expire, container, false)
        // id of the view reported when a required child is missing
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
                        mBinding = FragmentInventoryBoxExpireBinding(root, emptyLayout, llErrorLayout, rvList, tvRefresh, 4)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration at the end of onViewCreated; the lazy value is the same
        // receiver instance in both calls.
        mActivity.unregisterReceiver(receiverLazy.value)
    }

    override fun onResume() {
        super.onResume()
        val mPlayLog = PlayLog(mActivity)
        mPlayLog.SendA2SViewLog("UnavailableCoupon", null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding?.run {
            rvList.apply {
                adapter = adapterLazy.value
                // request the next page once the end of the list is reached
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // canScrollVertically(1) returning false means the bottom is reached;
                        // mHasMore covers both the end of the data and a load already in flight,
                        // and mPageNum already holds the next page.
                        if (mHasMore && !recyclerView.canScrollVertically(1)) {
                            requestExpireCouponList(mPageNum)
                        }
                    }
                })
            }
            // Refresh restarts at page 1, which clears the list once the reply arrives.
            tvRefresh.setOnClickListener {
                rvList.scrollToPosition(0)
                requestExpireCouponList(1)
            }
        }
        // The first load runs on every view creation, so coming back to this tab reloads from page
        // 1.
        requestExpireCouponList(1)
        val broadcastIntentFilter = IntentFilter().apply {
            addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_INVENTORY_DELETE_COUPON")
        }
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(mActivity,
            receiverLazy.value,
            broadcastIntentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun requestExpireCouponList(pageNum: Int) {
        showLoadingDialog()
        mHasMore = false
        val requestParam = HashMap<String, Any>()
        requestParam["pageNo"] = pageNum
        requestParam["pageSize"] = 20
        // Recorded before the call so onComplete can tell whether this was page 1.
        mPageNum = pageNum
        NXRetrofitAPI(mActivity, NXPInventoryCouponListResult::class.java, NXRetrofitAPI.CRYPTTYPE.UDID).request(
            "/playlock/inventoryExpireList.nx",
            requestParam,
            object : NXRetrofitAPI.NXAPIListener<NXPInventoryCouponListResult> {
                override fun onComplete(resultSet: NXPInventoryCouponListResult) {
                    dismissLoadingDialog()
                    mBinding?.llErrorLayout?.visibility = View.GONE
                    // 1페이지의 경우 리스트 클리어
                    if (mPageNum == 1) {
                        mBinding?.rvList?.scrollToPosition(0)
                        mArrCouponList.clear()
                        adapterLazy.value.notifyDataSetChanged()
                    }
                    // Incremented even when the page comes back empty.
                    mPageNum++
                    resultSet.inventoryList?.takeIf { it.isNotEmpty() }?.let {
                        mArrCouponList.addAll(resultSet.inventoryList)
                        adapterLazy.value.notifyDataSetChanged()
                    }
                    if (mArrCouponList.isEmpty()) {
                        mBinding?.emptyLayout?.visibility = View.VISIBLE
                    } else {
                        mBinding?.emptyLayout?.visibility = View.GONE
                    }
                    mHasMore = resultSet.hasMore
                }

                override fun onError(
                    errorCode: Int,
                    errmsg: String,
                    resultSet: NXPInventoryCouponListResult?,
                    ex: Exception
                ) {
                    dismissLoadingDialog()
                    // With nothing on screen, the error layout and an alert replace the list; with
                    // rows already shown, only a toast appears so they stay visible. Neither is
                    // shown unless the fragment is resumed.
                    if (mArrCouponList.isEmpty()) {
                        mBinding?.llErrorLayout?.visibility = View.VISIBLE
                        if (isResumed) {
                            this@NXPInventoryCouponExpireFragment.showErrorAlertMessage(errorCode, errmsg, null, false)
                        }
                    } else if (isResumed) {
                        Toast.makeText(mActivity, errmsg, Toast.LENGTH_SHORT).show()
                    }
                    // A failed later page turns paging back on, and since mPageNum was not
                    // incremented, the next scroll to the bottom asks for the same page again. A
                    // failed page 1 leaves paging off until refresh.
                    if(mPageNum > 1) mHasMore = true
                }
            })
    }

}
