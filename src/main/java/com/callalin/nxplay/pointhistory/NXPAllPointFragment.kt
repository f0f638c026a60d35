/*
 * Shows a bottom sheet listing all point history entries for a date range, loading them page by
 * page from /playlock/pointAllHistory.nx. Each request is built by getPointAllHistoryList from the
 * current start and end dates, a lastRegisterDate cursor and a fixed page size of 20, and goes to
 * NXPAllPointHistoryListener with the refresh flag. onCreateView sets up the adapter and sets the
 * default range to the last month. It also wires the period picker, the refresh button and the
 * scroll listener to that same method, then makes the first request.
 */
package com.callalin.nxplay.pointhistory

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.fsn.cauly.Y.a0
import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.custom.kt.NXPBottomSheetFragment
import com.callalin.nxplay.databinding.FragmentPlayPointLayoutBinding
import com.callalin.nxplay.entity.NXPNewPointHistoryResult
import com.callalin.nxplay.network.NXRetrofitAPI
import java.text.SimpleDateFormat
import java.util.Calendar

class NXPAllPointFragment : NXPBottomSheetFragment() {
    var mBinding: FragmentPlayPointLayoutBinding? = null

    lateinit var allPointAdapter: NXPPlayPointAdapter
    val pageSize = 20
    var mStartDate = ""
    var mEndDate = ""
    /**
     * Paging cursor as a 17-digit yyyyMMddHHmmssSSS timestamp, set to the creation time and sent
     * only on non-refresh requests.
     */
    var mLastRegisterDate = SimpleDateFormat("yyyyMMddHHmmssSSS").format(Calendar.getInstance().time)
    /**
     * Starts false, so reaching the bottom requests nothing until it becomes true.
     */
    var mHasMore = false

    fun getPointAllHistoryList(refresh: Boolean) {
        // The dialog is shown only while resumed, so the first call from onCreateView runs without
        // it.
        if (isResumed){
            showLoadingDialog()
        }
        var hashMap = hashMapOf<String, Any>()

        hashMap["startDate"] = mStartDate
        hashMap["endDate"] = mEndDate

        // A refresh sends the current time as lastRegisterDate instead of the stored cursor, and
        // leaves mLastRegisterDate itself unchanged.
        if(refresh){
            hashMap["lastRegisterDate"] = SimpleDateFormat("yyyyMMddHHmmssSSS").format(Calendar.getInstance().time)
        }else{
            hashMap["lastRegisterDate"] = mLastRegisterDate
        }

        hashMap["pageSize"] = pageSize

        // Requests use the UDID crypt type, and the reply is parsed as NXPNewPointHistoryResult.
        val nxAPI = NXRetrofitAPI(requireContext(),
            NXPNewPointHistoryResult::class.java,
            NXRetrofitAPI.CRYPTTYPE.UDID
        )
        nxAPI.request("/playlock/pointAllHistory.nx", hashMap,
            NXPAllPointHistoryListener(
                this,
                refresh
            )
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentPlayPointLayoutBinding.inflate(inflater, container)

        allPointAdapter = NXPPlayPointAdapter(mActivity, mNXPPrefCtl)
        val layoutManager = LinearLayoutManager(context)

        mBinding?.totalPointRecyclerView!!.apply {
            setLayoutManager(layoutManager)
            adapter = allPointAdapter
        }

        // The shown period uses yyyy.MM.dd while the request dates below use yyyyMMdd, and both
        // run from a month ago to today.
        mBinding?.textPeriod?.apply {
            text = String.format(
                getString(R.string.playpoint_history_period),
                a0.getAMonthAgoDateString("yyyy.MM.dd"),
                a0.getTodayDateString("yyyy.MM.dd")
            )
        }

        mStartDate = a0.getAMonthAgoDateString("yyyyMMdd")
        mEndDate = a0.getTodayDateString("yyyyMMdd")

        mBinding?.btnPeriodSetting?.apply {
            setOnClickListener {
                val playLog = PlayLog(activity)
                playLog.SendA2SClickLog("PointHistory", "PointHistory_Period", null)

                // The picked range replaces both request dates, is shown through
                // reformatDateString, and reloads with refresh true.
                getPeriod { startDate, endDate ->
                    mStartDate = startDate
                    mEndDate = endDate
                    mBinding?.textPeriod?.text = "${startDate.reformatDateString()} ~ ${endDate.reformatDateString()}"
                    getPointAllHistoryList(true)
                }
            }
        }

        // Consuming ACTION_DOWN keeps a press on this layout from reaching views behind it, while
        // other actions return false; the empty and error layouts below do the same.
        mBinding?.periodLayout?.setOnTouchListener { _, event ->
            // Handle the touch event
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    true
                }

                else -> false
            }
        }

        mBinding?.emptyLayout?.setOnTouchListener { _, event ->
            // Handle the touch event
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    true
                }

                else -> false
            }
        }

        mBinding?.errorLayout?.setOnTouchListener { _, event ->
            // Handle the touch event
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    true
                }

                else -> false
            }
        }

        mBinding?.nestedLayout?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                //서브바가 더이상 내려갈 곳이 없을 때 이면 다음 페이지가 있으면 다음 페이지를 호출한다.
                if (v != null) {
                    // The maximum scrollable position is the difference between the total content height
                    // and the height of the ScrollView itself. If 'scrollY' is not capable of going
                    // any further down, we are at the bottom.
                    val atBottomOfScrollView = v.getChildAt(0).height - v.height == scrollY

                    // The bottom is reached only when scrollY equals the child height minus the
                    // view height; for example, content of 3000 in a 1200 view triggers only at
                    // exactly 1800.
                    if (atBottomOfScrollView) {
                        if (mHasMore) {
                            Log.i("scrollView", "Has Reached the bottom")
                            // Cleared until the page arrives, so further scroll events at the
                            // bottom do not ask for the same page again.
                            mHasMore = false
                            // Passing false sends the stored mLastRegisterDate as the cursor for
                            // the next page.
                            getPointAllHistoryList(false)
                        }
                    }
                }
            })

        // The refresh button needs the host to be NXPPlayPointHistoryActivity for the cast. It
        // reloads the current point total, resets the range to the last month and reloads the list
        // from now.
        mBinding?.btnRefresh?.apply {
            setOnClickListener {
                (activity as NXPPlayPointHistoryActivity).getCurrentPoint()
                mStartDate =
                    a0.getAMonthAgoDateString("yyyyMMdd")
                mEndDate = a0.getTodayDateString("yyyyMMdd")
                mBinding?.textPeriod?.text = String.format(
                    getString(R.string.playpoint_history_period),
                    a0.getAMonthAgoDateString("yyyy.MM.dd"),
                    a0.getTodayDateString("yyyy.MM.dd")
                )
                getPointAllHistoryList(true)
            }
        }

        // The first load uses refresh true, so its cursor is the current time rather than the
        // stored one.
        getPointAllHistoryList(true)

        return mBinding!!.rootView
    }
}
