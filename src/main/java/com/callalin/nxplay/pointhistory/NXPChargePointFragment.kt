/*
 * Shows a paged list of point charge history for a chosen date range. onCreateView sets up the
 * list, the period label and the listeners, then loads the first page. The period button, the
 * refresh button and scrolling to the bottom all call getPointChargeHistoryList, which sends the
 * date range and a paging cursor to the server. PointChargeHistoryCallback receives the reply
 * together with this fragment and the clear flag. The range lives in mStartDate and mEndDate, and
 * the paging state in mHasMore and mLastSn.
 */
package com.callalin.nxplay.pointhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.fsn.cauly.Y.a0
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.kt.NXPBottomSheetFragment
import com.callalin.nxplay.databinding.FragmentPlayPointLayoutBinding
import com.callalin.nxplay.entity.NXPNewPointHistoryResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.a2s.PlayLog

class NXPChargePointFragment : NXPBottomSheetFragment() {
    lateinit var mBinding: FragmentPlayPointLayoutBinding
    var chargePointAdapter: NXPPlayPointAdapter? = null

    /**
     * Number of rows asked for in each request.
     */
    val pageSize = 20
    var mStartDate: String = ""
    var mEndDate: String = ""
    /**
     * Starts false, so scrolling to the bottom requests nothing until it is set true.
     */
    var mHasMore = false
    /**
     * Cursor sent as lastSn when a further page is requested; a fresh load sends 0 instead.
     */
    var mLastSn: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mBinding = FragmentPlayPointLayoutBinding.inflate(inflater, container)

        chargePointAdapter = NXPPlayPointAdapter(mActivity, mNXPPrefCtl)

        val layoutManager = LinearLayoutManager(context)
        mBinding.totalPointRecyclerView.layoutManager = layoutManager
        mBinding.totalPointRecyclerView.adapter = chargePointAdapter

        mBinding.textPeriod.text = String.format(
            getString(R.string.playpoint_history_period),
            a0.getAMonthAgoDateString("yyyy.MM.dd"),
            a0.getTodayDateString("yyyy.MM.dd")
        )

        // The request uses the compact yyyyMMdd form, while the label above uses yyyy.MM.dd.
        mStartDate = a0.getAMonthAgoDateString("yyyyMMdd")
        mEndDate = a0.getTodayDateString("yyyyMMdd")

        mBinding.btnPeriodSetting.setOnClickListener {
            PlayLog(activity).SendA2SClickLog("PointHistory", "PointHistory_Period", null)
            getPeriod {
                mStartDate = it[0]
                mEndDate = it[1]
                mBinding.textPeriod.text = "${mStartDate.reformatDateString()} ~ ${mEndDate.reformatDateString()}"

                getPointChargeHistoryList(true)
            }
        }

        // Returning true consumes each touch, so touches on these overlays do not reach the views
        // beneath them.
        mBinding.periodLayout.setOnTouchListener { _, _ ->
            true
        }

        mBinding.emptyLayout.setOnTouchListener { _, _ ->
            true
        }

        mBinding.errorLayout.setOnTouchListener { _, _ ->
            true
        }

        mBinding.nestedLayout.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                // load the next page once the bottom of the list is reached
                if (scrollY >= v.getChildAt(0).measuredHeight - v.measuredHeight) {
                    if (mHasMore) {
                        // Cleared until the page arrives, so further scroll events at the bottom
                        // do not ask for the same page again.
                        mHasMore = false
                        getPointChargeHistoryList(false)
                    }
                }
            })

        // Puts the range back to the values set at creation and reloads from the first page. The
        // host activity must be an NXPPlayPointHistoryActivity, or the cast throws.
        mBinding.btnRefresh.setOnClickListener {
            (activity as NXPPlayPointHistoryActivity).getCurrentPoint()
            mStartDate = a0.getAMonthAgoDateString("yyyyMMdd")
            mEndDate = a0.getTodayDateString("yyyyMMdd")
            mBinding.textPeriod.text = String.format(
                getString(R.string.playpoint_history_period),
                a0.getAMonthAgoDateString("yyyy.MM.dd"),
                a0.getTodayDateString("yyyy.MM.dd")
            )

            getPointChargeHistoryList(true)
        }
        // This first load runs before the fragment is resumed, so no loading dialog is shown for
        // it.
        getPointChargeHistoryList(true)

        return mBinding.root
    }

    fun getPointChargeHistoryList(clear: Boolean) {
        if (isResumed)
            showLoadingDialog()

        val param = HashMap<String, Any>()
        param["startDate"] = mStartDate
        param["endDate"] = mEndDate
        // A clear load starts over with lastSn 0; a further page continues from mLastSn.
        if (clear) {
            param["lastSn"] = 0L
        } else {
            param["lastSn"] = mLastSn
        }
        param["pageSize"] = pageSize

        NXRetrofitAPI(requireContext(), NXPNewPointHistoryResult::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
            .request(
                "/playlock/pointChargeHistory.nx",
                param,
                PointChargeHistoryCallback(this, clear)
            )
    }
}
