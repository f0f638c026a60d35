/*
 * Shows the user's available play boxes in a RecyclerView and keeps that list current.
 * requestInventory fetches one page of up to 100 entries, replaces the contents of mArrBoxList
 * (the list the adapter reads), updates the activity's box count, and toggles the empty and error
 * layouts. The reload runs when the view is created, when the refresh text is tapped, after each
 * successful useLotteryMultiple call, and when the ACTION_PLAY_BOX_OPENED broadcast arrives. The
 * receiver for that broadcast is registered in onAttach and removed in onDetach. BoxClickListener
 * instances call back into requestInventory and useLotteryMultiple.
 */
package com.callalin.nxplay.inventory.playbox

import android.content.BroadcastReceiver
import android.content.Context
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
import com.callalin.nxplay.custom.NXPTextView
import com.callalin.nxplay.databinding.FragmentInventoryBoxExpireBinding
import com.callalin.nxplay.entity.NXPLotteryAvailableListResult
import com.callalin.nxplay.entity.NXPShopLotteryEntity
import com.callalin.nxplay.entity.NXPUseLotteryMultipleResult
import com.callalin.nxplay.inventory.NXPInventoryActivity
import com.callalin.nxplay.inventory.NXPInventoryBaseFragment
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPPrefCtl

class NXPInventoryBoxAvailableFragment : NXPInventoryBaseFragment() {
    /**
     * Set to 1 before each request and incremented after each successful response.
     */
    private var mPageNum = 0
    private var mBinding: FragmentInventoryBoxExpireBinding? = null
    /**
     * The adapter holds this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged. Replacing the reference would leave the adapter showing a stale list.
     */
    private val mArrBoxList = ArrayList<Any>()
    /**
     * Built lazily, so mActivity and the preferences are first read in onViewCreated, after the
     * fragment is attached.
     */
    private val mAdapter: NXPInventoryBoxAvailableAdapter by lazy {
        NXPInventoryBoxAvailableAdapter(mArrBoxList, NXPPrefCtl.getInstance(mActivity).metaInfoResourceUrl,
            BoxClickListener(this@NXPInventoryBoxAvailableFragment, 1))
    }
    private val mReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A box was opened: reload the list
                requestInventory()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Register BroadcastReceiver to listen for broadcast messages
        val filter = IntentFilter()
        // Only this one action reloads the list. Because the receiver is registered with
        // RECEIVER_NOT_EXPORTED, broadcasts from other apps are not delivered to it.
        filter.addAction("com.callalin.nxplay.ACTION_PLAY_BOX_OPENED")
        ContextCompat.registerReceiver(
            context,
            mReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each child view is checked in order. id always names the view currently being looked up,
        // so the exception below reports the first one that is missing.
        val view = inflater.inflate(R.layout.fragment_inventory_box_available, container, false)
        // Bind the required child views; a missing one is reported by its resource name
        var id = R.id.emptyLayout
        val emptyLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.emptyLayout)
        if (emptyLayout != null) {
            id = R.id.llErrorLayout
            val llErrorLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llErrorLayout)
            if (llErrorLayout != null) {
                id = R.id.rvList
                val rvList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvList)
                if (rvList != null) {
                    id = R.id.tvRefresh
                    val tvRefresh = ViewBindings.findChildViewById<NXPTextView>(view, R.id.tvRefresh)
                    if (tvRefresh != null) {
                        val root = view as ConstraintLayout
                        // mBinding stays null unless all four views are found. Later code uses ?.
                        // on it, so the UI updates become no-ops without a binding.
                        mBinding = FragmentInventoryBoxExpireBinding(
                            root,
                            emptyLayout,
                            llErrorLayout,
                            rvList,
                            tvRefresh,
                            1
                        )
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDetach() {
        // Removes the receiver added in onAttach so that broadcasts no longer trigger reloads on a
        // detached fragment.
        mActivity.unregisterReceiver(mReceiver)
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding?.let {
            it.rvList.adapter = mAdapter
            // The refresh text gets a classId-0 listener, which ignores the view tag and just
            // reloads.
            it.tvRefresh.setOnClickListener(BoxClickListener(this@NXPInventoryBoxAvailableFragment, 0))
        }

        requestInventory()
    }

    fun requestInventory() {
        // Each callback path dismisses this loading dialog, on success and on error.
        showLoadingDialog()

        val param: MutableMap<String, Any> = HashMap()
        val INVENTORY_PAGE_SIZE = 100
        // The request always asks for page 1 with size 100, so entries beyond the first 100 are
        // never loaded.
        param["pageNo"] = 1
        param["pageSize"] = INVENTORY_PAGE_SIZE

        mPageNum = 1
        // requestPage is always 1, so every successful response goes through the clear branch
        // below.
        val requestPage = mPageNum

        NXRetrofitAPI(mActivity, NXPLotteryAvailableListResult::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
            .request(
                "/playlock/lotteryAvailableList.nx",
                param,
                object : NXRetrofitAPI.NXAPIListener<NXPLotteryAvailableListResult> {
                    override fun onComplete(result: NXPLotteryAvailableListResult) {
                        dismissLoadingDialog()

                        val arrBoxes = mArrBoxList

                        mBinding?.llErrorLayout?.visibility = View.GONE

                        // The list is scrolled to the top and cleared before new items are added,
                        // so a reload replaces the list instead of appending to it.
                        if (requestPage == 1) {
                            mBinding?.rvList?.scrollToPosition(0)
                            arrBoxes.clear()
                        }

                        (mActivity as? NXPInventoryActivity)?.refreshBoxCount(result.totalQuantity)

                        mPageNum++
                        if (!result.availableList.isNullOrEmpty()) {
                            arrBoxes.addAll(result.availableList)
                        }
                        mAdapter.notifyDataSetChanged()

                        if (arrBoxes.isEmpty()) {
                            mBinding?.emptyLayout?.visibility = View.VISIBLE
                        } else {
                            mBinding?.emptyLayout?.visibility = View.GONE
                        }


                        val params = HashMap<String, String>()
                        params["BoxCount"] = result.totalQuantity.toString()
                        // Logs the server's totalQuantity, which is not necessarily the number of
                        // entries in the list.
                        PlayLog(mActivity).SendA2SViewLog("BoxList", null, params)


                        for (e in arrBoxes) (e as NXPShopLotteryEntity).let {

                        }
                    }

                    override fun onError(
                        errCode: Int,
                        errString: String,
                        result: NXPLotteryAvailableListResult?,
                        ex: Exception
                    ) {
                        dismissLoadingDialog()
                        // With nothing on screen, the error layout and an alert are shown. If
                        // items are already displayed, they stay and only a toast appears. Both
                        // messages are shown only while the fragment is resumed.
                        if (mArrBoxList.isEmpty()) {
                            mBinding?.llErrorLayout?.visibility = View.VISIBLE
                            if (isResumed) showErrorAlertMessage(
                                errCode,
                                errString,
                                null,
                                false
                            )
                        } else {
                            if (isResumed) Toast.makeText(mActivity, errString, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                })
    }

    /**
     * Sends lotteryNo and useCount for one request. The click listener passes 1, or a count capped
     * at 50.
     */
    public fun useLotteryMultiple(entity: NXPShopLotteryEntity, count: Int) {
        // api 호출
        val param: MutableMap<String, Any> = HashMap()
        param["lotteryNo"] = entity.lotteryNo
        param["useCount"] = count

        showLoadingDialog()

        NXRetrofitAPI(mActivity, NXPUseLotteryMultipleResult::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
            .request(
                "/playlock/useLotteryMultiple",
                param,
                object : NXRetrofitAPI.NXAPIListener<NXPUseLotteryMultipleResult> {
                    override fun onComplete(result: NXPUseLotteryMultipleResult) {
                        dismissLoadingDialog()
                        // The response body is not read. Success just triggers a full reload,
                        // which shows the loading dialog again.
                        requestInventory()
                    }

                    override fun onError(
                        errCode: Int,
                        errString: String,
                        result: NXPUseLotteryMultipleResult?,
                        ex: Exception
                    ) {
                        dismissLoadingDialog()
                        // On failure the list is not reloaded, so the displayed quantities stay as
                        // they were.
                        if (isResumed) showErrorAlertMessage(errCode, errString, null, false)
                    }
                })
    }

}
