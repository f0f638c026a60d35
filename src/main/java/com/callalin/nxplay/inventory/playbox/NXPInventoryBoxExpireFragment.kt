/*
 * Shows the user's expired boxes as a paged list: each request asks the expire-history endpoint
 * for 20 rows per page and appends the results to a list shared with the adapter. onViewCreated
 * wires the list and then loads page 1. A scroll listener asks for the next page when the user
 * scrolls down to the end, and the refresh button starts again at page 1. The mPageNum and
 * mHasMore fields are shared between the listener and the network callbacks, and they are what
 * decide which page is fetched next and whether another fetch may start.
 */
package com.callalin.nxplay.inventory.playbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.custom.NXPTextView
import com.callalin.nxplay.databinding.FragmentInventoryBoxExpireBinding
import com.callalin.nxplay.entity.NXPLotteryExpireHistoryResult
import com.callalin.nxplay.inventory.NXPInventoryBaseFragment
import com.callalin.nxplay.network.NXRetrofitAPI
import java.util.ArrayList
import java.util.HashMap

class NXPInventoryBoxExpireFragment : NXPInventoryBaseFragment() {

    /**
     * Holds the page the last request asked for. It is set just before each call and raised by one
     * after a success, so once page 1 has loaded it holds 2, the next page to fetch.
     */
    private var mPageNum: Int = 0
    /**
     * Set to false at the start of every request so that scroll events during loading cannot start
     * a second request. After a success it takes the server's hasMore value.
     */
    private var mHasMore: Boolean = false

    /**
     * Stays null until onCreateView succeeds. Callbacks reach it only through safe calls.
     */
    private var mBinding: FragmentInventoryBoxExpireBinding? = null

    /**
     * This is the same list instance the adapter renders. The fragment mutates it directly, so
     * every change must be followed by a notify call.
     */
    internal val mArrBoxList = ArrayList<Any>()
    /**
     * Lazy, so the adapter is built on first use in initView and wraps mArrBoxList.
     */
    private val mAdapter: NXPInventoryBoxExpireAdapter by lazy {
        NXPInventoryBoxExpireAdapter(mArrBoxList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_inventory_box_expire, container, false)
        // Tracks which view is being looked up, so that the exception names the first required
        // view that is absent from the layout.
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
                        // Assumes the inflated root is a ConstraintLayout. Any other root type
                        // throws ClassCastException here.
                        val root = view as ConstraintLayout
                        mBinding = FragmentInventoryBoxExpireBinding(
                            root,
                            emptyLayout,
                            llErrorLayout,
                            rvList,
                            tvRefresh,
                            0
                        )
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()

        // Sends a view log each time the fragment resumes, so returning to this screen logs again.
        PlayLog(mActivity).SendA2SViewLog("BoxExpiration", null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // The first load waits until initView has attached the adapter and listeners.
        requestExpireHistory(1)
    }

    private fun initView() {
        mBinding?.run {
            rvList.adapter = mAdapter
            // Loads the next page once the end of the list is reached
            rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItem: Int =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                    // Only downward scrolling can trigger a load. Upward or zero dy forces the
                    // load branch to be false.
                    val isLastDown = dy > 0

                    // Example: first visible position 15 with 6 rows on screen and 20 in total
                    // gives 15 + 6 = 21 ≥ 20, so the last row is visible.
                    val isLastItemVisible =
                        if (isLastDown) visibleItemCount + firstVisibleItem >= totalItemCount else true

                    when {
                        // Fewer than 20 rows is less than one page (pageSize 20), so scrolling
                        // never asks for more in that case.
                        totalItemCount < 20 -> {

                        }

                        isLastItemVisible && isLastDown -> {
                            if (mHasMore) {
                                // mPageNum has already been advanced past the last loaded page, so
                                // this asks for the following one.
                                requestExpireHistory(mPageNum)
                            }
                        }
                    }
                }
            })

            tvRefresh.setOnClickListener {
                // Restarting at page 1 makes onComplete clear the list and replace its contents.
                requestExpireHistory(1)
            }
        }
    }

    private fun requestExpireHistory(nMakPageNum: Int) {
        showLoadingDialog()

        mHasMore = false
        val params = HashMap<String, Any>().apply {
            put("pageNo", nMakPageNum)
            put("pageSize", 20)
        }

        mPageNum = nMakPageNum

        NXRetrofitAPI(
            mActivity,
            NXPLotteryExpireHistoryResult::class.java,
            NXRetrofitAPI.CRYPTTYPE.UDID
        ).request("/playlock/lotteryExpireHistory.nx", params, object : NXRetrofitAPI.NXAPIListener<NXPLotteryExpireHistoryResult> {
            override fun onComplete(result: NXPLotteryExpireHistoryResult) {
                dismissLoadingDialog()
                val arrBoxList: ArrayList<Any>? = mArrBoxList
                mBinding?.llErrorLayout?.visibility = View.GONE

                // A page-1 result replaces everything: the list scrolls to the top and is cleared
                // before the new rows are appended.
                if (mPageNum == 1) {
                    mBinding?.rvList?.scrollToPosition(0)
                    arrBoxList?.clear()
                    mAdapter.notifyDataSetChanged()
                }
                // Raised only on success, so after page 2 loads the next scroll fetch asks for
                // page 3.
                mPageNum++

                if (!result.historyList.isNullOrEmpty()) {
                    arrBoxList?.addAll(result.historyList)
                    mAdapter.notifyDataSetChanged()
                }
                // The empty state depends on the whole list, so a later page with no rows still
                // leaves the earlier rows showing.
                if (arrBoxList?.isEmpty() == true) {
                    mBinding?.emptyLayout?.visibility = View.VISIBLE
                } else {
                    mBinding?.emptyLayout?.visibility = View.GONE
                }

                mHasMore = result.hasMore
            }

            override fun onError(
                errorCode: Int,
                errorString: String,
                result: NXPLotteryExpireHistoryResult?,
                exception: Exception
            ) {
                dismissLoadingDialog()
                val arrBoxList: ArrayList<Any>? = mArrBoxList
                // With nothing on screen, the full error layout and an alert are shown. When rows
                // are already listed, they are kept and only a toast is shown.
                if (arrBoxList?.isEmpty() == true) {
                    mBinding?.llErrorLayout?.visibility = View.VISIBLE
                    // Dialogs and toasts are shown only while the fragment is resumed.
                    if (isResumed) {
                        showErrorAlertMessage(errorCode, errorString, null, false)
                    }
                } else {
                    if (isResumed) {
                        Toast.makeText(
                            mActivity,
                            errorString,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // On failure mPageNum still equals the failed page, so turning mHasMore back on
                // lets the next scroll retry that same page. After a failed page-1 request,
                // mHasMore stays false and only the refresh button retries.
                if (mPageNum > 1) {
                    mHasMore = true
                }
            }
        })
    }
}
