/*
 * Shows the history of opened boxes, loading it 20 rows at a time from the use-history endpoint
 * into a list shared with NXPInventoryBoxHistoryAdapter. After the view is created, page 1 is
 * requested. Scrolling down to the last row requests the page held in mPageNum while mHasMore is
 * true, and the refresh button reloads from page 1. Each request clears mHasMore until its
 * callback decides whether paging may continue, so at most one scroll-triggered load runs at a
 * time. onDestroyView drops the binding, so callbacks that arrive afterwards skip every view
 * update through the null-safe calls.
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
import com.callalin.nxplay.entity.NXPLotteryUseHistoryResult
import com.callalin.nxplay.inventory.NXPInventoryBaseFragment
import com.callalin.nxplay.network.NXRetrofitAPI
import java.util.ArrayList
import java.util.HashMap

class NXPInventoryBoxHistoryFragment : NXPInventoryBaseFragment() {

    /**
     * The page most recently requested. It becomes the next page to fetch once a success
     * increments it.
     */
    private var mPageNum: Int = 0
    /**
     * Gates scroll-triggered loads. It is false while a request is in flight and after the last
     * page.
     */
    private var mHasMore: Boolean = false

    private var mBinding: FragmentInventoryBoxExpireBinding? = null

    /**
     * Shared with the adapter, which reads it directly. Every change is followed by
     * notifyDataSetChanged.
     */
    internal val mArrBoxList = ArrayList<Any>()
    /**
     * Built with a null base URL, so rows keep the default box drawable and no remote image is
     * loaded.
     */
    private val mAdapter: NXPInventoryBoxHistoryAdapter by lazy {
        NXPInventoryBoxHistoryAdapter(mArrBoxList, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_inventory_box_history, container, false)
        // Names the view being looked up, so a missing one is reported by resource name.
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
                        // The layout root must be a ConstraintLayout, or this cast throws.
                        val root = view as ConstraintLayout
                        mBinding = FragmentInventoryBoxExpireBinding(
                            root,
                            emptyLayout,
                            llErrorLayout,
                            rvList,
                            tvRefresh,
                            2
                        )
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the binding is null, late network callbacks cannot touch views from the destroyed
        // layout.
        mBinding = null
    }

    override fun onResume() {
        super.onResume()

        // Logs a screen view on every resume, including returns from other screens.
        PlayLog(mActivity).SendA2SViewLog("BoxOpenHistory", null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // Starts from page 1, which also clears any rows left in mArrBoxList.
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

                    // dy > 0 means the content moved up, so the user is scrolling toward the end
                    // of the list.
                    val isLastDown = dy > 0

                    // Example: with 18 rows, first visible position 12 and 6 on screen, 12 + 6 =
                    // 18 ≥ 18 counts as reaching the end.
                    val isLastItemVisible =
                        if (isLastDown) visibleItemCount + firstVisibleItem >= totalItemCount else true

                    when {
                        // A list shorter than one page of 20 never triggers more loading from
                        // scrolling.
                        totalItemCount < 20 -> {

                        }

                        isLastItemVisible && isLastDown -> {
                            if (mHasMore) {
                                // Allowed only when the last response reported more data and no
                                // request is pending.
                                requestExpireHistory(mPageNum)
                            }
                        }
                    }
                }
            })

            tvRefresh.setOnClickListener {
                requestExpireHistory(1)
            }
        }
    }

    private fun requestExpireHistory(nMakPageNum: Int) {
        showLoadingDialog()

        // Cleared before the call so repeated scroll events cannot queue duplicate requests for
        // the same page.
        mHasMore = false
        val params = HashMap<String, Any>().apply {
            put("pageNo", nMakPageNum)
            put("pageSize", 20)
        }

        // Stored before the call, so both callbacks see the page that was requested.
        mPageNum = nMakPageNum

        NXRetrofitAPI(
            mActivity,
            NXPLotteryUseHistoryResult::class.java,
            NXRetrofitAPI.CRYPTTYPE.UDID
        ).request("/playlock/lotteryUseHistory.nx", params, object : NXRetrofitAPI.NXAPIListener<NXPLotteryUseHistoryResult> {
            override fun onComplete(result: NXPLotteryUseHistoryResult) {
                dismissLoadingDialog()
                val arrBoxList: ArrayList<Any>? = mArrBoxList
                mBinding?.llErrorLayout?.visibility = View.GONE

                // A page-1 response replaces the list instead of appending, and scrolls back to
                // the top.
                if (mPageNum == 1) {
                    mBinding?.rvList?.scrollToPosition(0)
                    arrBoxList?.clear()
                    mAdapter.notifyDataSetChanged()
                }
                // Moves to the next page only after success. For example, a loaded page 3 leaves
                // mPageNum at 4.
                mPageNum++

                if (!result.historyList.isNullOrEmpty()) {
                    arrBoxList?.addAll(result.historyList)
                    mAdapter.notifyDataSetChanged()
                }
                // The empty layout follows the total row count, not the size of this page.
                if (arrBoxList?.isEmpty() == true) {
                    mBinding?.emptyLayout?.visibility = View.VISIBLE
                } else {
                    mBinding?.emptyLayout?.visibility = View.GONE
                }

                // The server's flag decides whether the scroll listener may ask for another page.
                mHasMore = result.hasMore
            }

            override fun onError(
                errorCode: Int,
                errorString: String,
                result: NXPLotteryUseHistoryResult?,
                exception: Exception
            ) {
                dismissLoadingDialog()
                val arrBoxList: ArrayList<Any>? = mArrBoxList
                // A failure with no rows shows the error layout, which contains the refresh
                // button. When rows exist, they stay and a short toast reports the error.
                if (arrBoxList?.isEmpty() == true) {
                    mBinding?.llErrorLayout?.visibility = View.VISIBLE
                    // Skips the alert while the fragment is not resumed.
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

                // mPageNum still names the failed page, so re-enabling paging makes the next
                // scroll retry it. A failed first page keeps paging off until refresh succeeds.
                if (mPageNum > 1) {
                    mHasMore = true

                }
            }
        })
    }
}
