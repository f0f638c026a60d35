/*
 * Lists play point usage history for a date period, one page at a time, inside a bottom sheet
 * fragment. onCreateView builds the list, sets a default period, wires the period picker, touch
 * guards, scroll-to-bottom paging and the refresh button, then requests the first page.
 * getPointUseHistoryList sends the period, a lastSn cursor and pageSize, and hands the response to
 * PointUseCallback along with the isRefresh flag. mLastSn and mHasMore are the paging state shared
 * by the request and the scroll listener.
 */
package com.callalin.nxplay.pointhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.fsn.cauly.Y.a0
import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.custom.kt.NXPBottomSheetFragment
import com.callalin.nxplay.databinding.FragmentPlayPointLayoutBinding
import com.callalin.nxplay.entity.NXPNewPointHistoryResult
import com.callalin.nxplay.network.NXRetrofitAPI

class NXPUsePointFragment : NXPBottomSheetFragment() {
    /**
     * Nullable, so every access uses ?.; the only forced unwrap is the return of onCreateView,
     * right after inflation.
     */
    var mBinding: FragmentPlayPointLayoutBinding? = null

    /**
     * Sent as pageSize with every request, both for refreshes and for later pages.
     */
    val pageSize = 20

    lateinit var usePointAdapter: NXPPlayPointAdapter
    /**
     * Sent as lastSn only when loading a further page; a refresh sends 0 instead.
     */
    var mLastSn: Long = 0
    /**
     * Starts false, so scrolling to the bottom requests nothing until this becomes true.
     */
    var mHasMore = false

    /**
     * Request dates in yyyyMMdd form; they stay empty until onCreateView fills them.
     */
    var mStartDate: String = ""
    var mEndDate: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = FragmentPlayPointLayoutBinding.inflate(inflater, container)

        // mActivity and mNXPPrefCtl come from NXPBottomSheetFragment.
        usePointAdapter = NXPPlayPointAdapter(mActivity, mNXPPrefCtl)

        val layoutManager = LinearLayoutManager(context)
        mBinding?.totalPointRecyclerView?.apply {
            setLayoutManager(layoutManager)
            setAdapter(usePointAdapter)
        }

        // The visible period uses the yyyy.MM.dd pattern, while the request dates set below use
        // yyyyMMdd.
        mBinding?.textPeriod?.apply {
            val str = getString(R.string.playpoint_history_period)
            text = String.format(
                str,
                a0.getAMonthAgoDateString("yyyy.MM.dd"),
                a0.getTodayDateString("yyyy.MM.dd")
            )
        }

        mStartDate = a0.getAMonthAgoDateString("yyyyMMdd")
        mEndDate = a0.getTodayDateString("yyyyMMdd")

        mBinding?.btnPeriodSetting?.setOnClickListener {
            PlayLog(activity).SendA2SClickLog(
                "PointHistory",
                "PointHistory_Period",
                null
            )
            // The chosen dates replace the request period, are shown joined by " ~ " after
            // reformatDateString, and trigger a reload from the first page.
            getPeriod() { startDate, endDate ->
                mStartDate = startDate
                mEndDate = endDate
                mBinding?.textPeriod?.text = "${startDate.reformatDateString()} ~ ${
                    endDate.reformatDateString()
                }"
                getPointUseHistoryList(true)
            }
        }

        // While a finger is down on these layouts, the scroll view and the list are disabled, and
        // ACTION_UP or ACTION_CANCEL re-enables them. Returning false lets the touch keep
        // propagating.
        mBinding?.let { binding ->
            binding.periodLayout.setOnTouchListener { _, motionEvent ->
                when (motionEvent.action) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        with(binding) {

                            nestedLayout?.setEnabled(true)
                            totalPointRecyclerView?.setEnabled(true)
                        }

                    }

                    else -> {
                        with(binding) {

                            nestedLayout?.setEnabled(false)
                            totalPointRecyclerView?.setEnabled(false)
                        }
                    }
                }
                false
            }

            binding.emptyLayout.setOnTouchListener { _, motionEvent ->
                when (motionEvent.action) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        with(binding) {

                            nestedLayout?.setEnabled(true)
                            totalPointRecyclerView?.setEnabled(true)
                        }

                    }

                    else -> {
                        with(binding) {

                            nestedLayout?.setEnabled(false)
                            totalPointRecyclerView?.setEnabled(false)
                        }
                    }
                }
                false
            }

            binding.errorLayout.setOnTouchListener { _, motionEvent ->
                when (motionEvent.action) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        with(binding) {

                            nestedLayout?.setEnabled(true)
                            totalPointRecyclerView?.setEnabled(true)
                        }

                    }

                    else -> {
                        with(binding) {

                            nestedLayout?.setEnabled(false)
                            totalPointRecyclerView?.setEnabled(false)
                        }
                    }
                }
                false
            }
        }

        // For example, with child bottom 3000, view height 1200 and scrollY 1800, the check is
        // 3000 <= 3000, so the bottom is reached and the next page is requested with mLastSn.
        mBinding?.nestedLayout?.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            mBinding?.nestedLayout?.let {
                if (it.getChildAt(0).getBottom() <= (it.getHeight() + scrollY)) {
                    // If Scrollview Height + Scroll offset == Scrollview Childview Height ==> bottom reached

                    if (mHasMore) {
                        // Cleared until the page arrives, so further scroll events at the bottom
                        // do not ask for the same page again.
                        mHasMore = false
                        getPointUseHistoryList(false)
                    }
                }
            }
        }


        // Reloads the activity's balance, resets both the request period and the shown period to
        // the default, then reloads the first page. The cast throws ClassCastException if the host
        // is not NXPPlayPointHistoryActivity.
        mBinding?.btnRefresh?.setOnClickListener {
            (activity as NXPPlayPointHistoryActivity).getCurrentPoint()
            mStartDate = a0.getAMonthAgoDateString("yyyyMMdd")
            mEndDate = a0.getTodayDateString("yyyyMMdd")
            mBinding?.textPeriod?.text = String.format(
                getString(R.string.playpoint_history_period),
                a0.getAMonthAgoDateString("yyyy.MM.dd"),
                a0.getTodayDateString("yyyy.MM.dd")
            )
            getPointUseHistoryList(true)
        }



        // The first load runs inside onCreateView, before the fragment is resumed, so isResumed is
        // false and no loading dialog is shown for it.
        getPointUseHistoryList(true)
        return mBinding?.rootView!!
    }

    /*
    * 플레이포인트 사용내역 조회하는 API
    * */
    fun getPointUseHistoryList(isRefresh: Boolean = true) {

        // Shows the dialog only while resumed, so calls made during view creation skip it.
        if (isResumed) showLoadingDialog()
        val param: HashMap<String, Any> = HashMap()

        param.put("startDate", mStartDate)
        param.put("endDate", mEndDate)

        // For example, a refresh sends lastSn 0, while a scroll-triggered load sends the stored
        // mLastSn.
        if (isRefresh) param.put("lastSn", 0L) else param.put("lastSn", mLastSn)

        param.put("pageSize", pageSize)

        // requireContext throws IllegalStateException if the fragment is no longer attached when a
        // request starts.
        NXRetrofitAPI(
            requireContext(),
            NXPNewPointHistoryResult::class.java,
            NXRetrofitAPI.CRYPTTYPE.UDID
        ).request(
            "/playlock/pointUseHistory.nx",
            param,
            PointUseCallback(this, isRefresh)
        )
    }

}
