/*
 * Abstract bottom sheet page that lists cash history for a date range; a subclass supplies
 * request(), which loads the entries between two dates and reports them through a completion.
 * onCreate restores the range or defaults it, onCreateView builds the views, and onViewCreated
 * attaches the adapter and calls changeDate. changeDate updates the period label, broadcasts a
 * refresh action and calls request with _requestCompletion, which passes the results to
 * updateAdapter to swap the list and switch between the list, empty and error views. The refresh
 * button and the period dialog both go through changeDate. The range and inquiry type survive
 * recreation through the saved Bundle.
 */
package com.callalin.nxplay.nexoncash.kt

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.zenvitec.buzzlib.imageloader.universalimageloader.core.c
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.NXPTextView
import com.callalin.nxplay.custom.kt.NXPBottomSheetFragment
import com.callalin.nxplay.custom.kt.NXPDateData
import com.callalin.nxplay.custom.kt.NXPPeriodDialog
import com.callalin.nxplay.custom.kt.NXPPeriodDialog.InquiryType
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

abstract class NXPNexonCashHistoryFragment<T : NXPNexonCashHistoryViewInfo> :
    NXPBottomSheetFragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through ?.let, so a
     * completion that arrives after the view is gone updates only the adapter.
     */
    var _binding: c? = null

    /**
     * Created by the first updateAdapter call and kept across view recreation; onDestroyView only
     * detaches it from the RecyclerView.
     */
    var _adapter: NXPNexonCashHistoryAdapter? = null
    /**
     * Restored in onCreate, saved in onSaveInstanceState and handed to the period dialog.
     */
    var _inquiryType: InquiryType = InquiryType.Date
    var _startDate: NXPDateData? = null
    var _endDate: NXPDateData? = null

    /**
     * Results are dropped when isExecutable() is false. On failure the list is null and success is
     * false, so updateAdapter clears and notifies the data, and the error view is shown.
     */
    val _requestCompletion =
        Consumer { results: NXPResults<MutableList<T>?> ->
            if (isExecutable()) {
                // On failure any data in results is ignored, and the list passed on stays null.
                var list: MutableList<T>? = null
                val success = results.success
                if (success) {
                    list = results.data
                }
                updateAdapter(list, success)
                if (!success) {
                    _binding?.let { binding ->
                        (binding.g as RecyclerView).visibility = View.GONE
                        (binding.c as ConstraintLayout).visibility = View.GONE
                        (binding.d as ConstraintLayout).visibility = View.VISIBLE
                    }
                }
            }
        }

    /**
     * Implementers must call completion to update the page. Because the completion checks
     * isExecutable, calling it after the page is detached is harmless.
     */
    abstract fun request(
        startDate: NXPDateData, endDate: NXPDateData, completion: Consumer<NXPResults<MutableList<T>?>>
    )

    /**
     * Both dates must be non-null. requireNotNull throws inside runCatching, so a null date turns
     * the whole call into a no-op, leaving the stored range unchanged. Other exceptions here are
     * swallowed the same way.
     */
    fun changeDate(startDate: NXPDateData?, endDate: NXPDateData?) {
        kotlin.runCatching {
            requireNotNull(startDate)
            requireNotNull(endDate)

            this._startDate = startDate
            this._endDate = endDate

            // The label shows the new range before the load starts.
            updateDisplayPeriod()

            // The broadcast and the request happen only while attached and not finishing;
            // otherwise the new range is still stored and used later.
            if (isExecutable()) {
                // 리프레쉬를 위한 intent 전송
                LocalBroadcastManager.getInstance(
                    requireContext()
                ).sendBroadcast(
                    Intent(
                        "com.callalin.nxplay.ACTION_NEXONCASH_REFRESH"
                    )
                )

                request(startDate, endDate, this._requestCompletion)
            }
        }
    }

    /**
     * Registered only on btnRefresh; it reloads the current range unchanged.
     */
    override fun onClick(v: View) {
        // Refresh button.
        this.changeDate(
            this._startDate,
            this._endDate
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("quiryType")) {
                // A saved int with no matching InquiryType entry leaves the default Date in place.
                val t = savedInstanceState.getInt("quiryType").let { value ->
                    InquiryType.entries.firstOrNull {
                        it.value == value
                    }
                }
                t?.let {
                    this._inquiryType = it
                }
            }
            if (savedInstanceState.containsKey("startDate")) {
                this._startDate = getSerializableDate(
                    savedInstanceState,
                    "startDate"
                )
            }
            if (savedInstanceState.containsKey("endDate")) {
                this._endDate = getSerializableDate(
                    savedInstanceState,
                    "endDate"
                )
            }
        }

        // The end date is filled in first because the default start date is derived from it.
        if (this._endDate == null) {
            this._endDate = NXPDateData()
        }

        if (this._startDate == null) {
            // _endDate cannot be null here, since it was just assigned above if missing.
            val cal = this._endDate!!.convertCalendar(true)
            // Going back 29 days gives a 30-day range that includes both ends; for example, an end
            // date on the 30th gives a start date on the 1st of the same month.
            cal.add(Calendar.DAY_OF_MONTH, -29)
            this._startDate = NXPDateData(cal)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Same pattern as the adapter row: missingId tracks the current lookup, so the exception
        // names the first missing view.
        val view = inflater.inflate(R.layout.fragment_nexoncash_history, container, false)

        // Look up the views; the id of the first missing one is reported.
        var missingId = R.id.btn_refresh
        val btnRefresh = ViewBindings.findChildViewById<NXPTextView>(view, R.id.btn_refresh)
        if (btnRefresh != null) {
            missingId = R.id.btn_set_period
            val btnSetPeriod = ViewBindings.findChildViewById<NXPTextView>(view, R.id.btn_set_period)
            if (btnSetPeriod != null) {
                missingId = R.id.layout_empty
                val layoutEmpty = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_empty)
                if (layoutEmpty != null) {
                    missingId = R.id.layout_error
                    val layoutError = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_error)
                    if (layoutError != null) {
                        missingId = R.id.layout_nest_scroll
                        val nestScroll =
                            ViewBindings.findChildViewById<NestedScrollView>(view, R.id.layout_nest_scroll)
                        if (nestScroll != null) {
                            missingId = R.id.periodLayout
                            val periodLayout =
                                ViewBindings.findChildViewById<RelativeLayout>(view, R.id.periodLayout)
                            if (periodLayout != null) {
                                missingId = R.id.recycler_nexoncash
                                val recycler =
                                    ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_nexoncash)
                                if (recycler != null) {
                                    missingId = R.id.txt_period
                                    val txtPeriod =
                                        ViewBindings.findChildViewById<NXPTextView>(view, R.id.txt_period)
                                    if (txtPeriod != null) {
                                        // The cast assumes the layout root is a ConstraintLayout.
                                        val root = view as ConstraintLayout
                                        val binding = c(
                                            root,
                                            btnRefresh,
                                            btnSetPeriod,
                                            layoutEmpty,
                                            layoutError,
                                            nestScroll,
                                            periodLayout,
                                            recycler,
                                            txtPeriod
                                        )
                                        // The refresh button is wired here, while the other
                                        // listeners are set in onViewCreated once _binding is
                                        // available.
                                        btnRefresh.setOnClickListener(this)
                                        _binding = binding
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        // Detaching the adapter stops the destroyed RecyclerView from keeping a reference to it;
        // _adapter itself is kept for the next view.
        _binding?.let { (it.g as RecyclerView).setAdapter(null) }
        _binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys match the ones onCreate reads back; the dates are written only when they are
        // set.
        outState.putInt("quiryType", this._inquiryType.value)
        if (this._startDate != null) {
            outState.putSerializable("startDate", this._startDate)
        }
        if (this._endDate != null) {
            outState.putSerializable("endDate", this._endDate)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding?.let { binding ->
            updateDisplayPeriod()

            // Because isSuccess is false, the view visibility is left as the layout defines it. An
            // existing adapter has its data set to null, so a recreated view starts out empty
            // until the new request completes.
            updateAdapter(null, false)
            (binding.g as RecyclerView).setAdapter(_adapter)
            // The adapter is attached before changeDate runs, so the completion of that request
            // updates a list that is already on screen.
            _adapter?.notifyDataSetChanged()
            // 조회 실행
            changeDate(_startDate, _endDate)

            (binding.f as RelativeLayout).setOnTouchListener { _, event ->
                // Touches on the period area go to the set-period button.
                (binding.b as NXPTextView).onTouchEvent(event)
            }

            (binding.b as NXPTextView).setOnClickListener {
                val activity = requireActivity()
                // The dialog opens only when the host is an AppCompatActivity; otherwise the tap
                // does nothing.
                if (activity is AppCompatActivity) {
                    val fragment = NXPPeriodDialog().apply {
                        // The chosen range goes through changeDate, which stores it, updates the
                        // label and reloads the list.
                        setOnSelectedPeriodListener(
                            NXPPeriodDialog.OnSelectedPeriodListener { start, end ->
                                // 날짜 변경
                                changeDate(start, end)
                            })
                        // 이전 기간 정보 전달.
                        setStartDate(this@NXPNexonCashHistoryFragment._startDate)
                        setEndDate(this@NXPNexonCashHistoryFragment._endDate)

                        // 날짜 옵션 할당
                        setInquiryType(_inquiryType)
                    }

                    fragment.show(activity.supportFragmentManager, "NXPPeriodDialog")
                }
            }
        }
    }

    fun updateAdapter(
        from: MutableList<T>?,
        isSuccess: Boolean
    ) {
        _adapter?.let {
            // An existing adapter just has its list replaced. Only the first call creates one, and
            // requireContext throws if the page is detached at that point.
            it.datas = from
        } ?: kotlin.run {
            val context = requireContext()

            _adapter = NXPNexonCashHistoryAdapter(
                context,
                from
            )
        }

        // Visibility changes only on success. The adapter is notified of the swapped data either
        // way.
        if (isSuccess) {
            _binding?.let { binding ->
                val mLayoutEmpty =
                    binding.c as ConstraintLayout
                val mRecyclerView =
                    binding.g as RecyclerView
                val mLayoutError =
                    binding.d as ConstraintLayout
                mLayoutError.visibility = View.GONE
                // A null list counts as empty, so a successful load with no items shows the empty
                // layout and hides the list.
                val size = from?.size ?: 0
                if (size > 0) {
                    mRecyclerView.visibility = View.VISIBLE
                    mLayoutEmpty.visibility = View.GONE
                } else {
                    mRecyclerView.visibility = View.GONE
                    mLayoutEmpty.visibility = View.VISIBLE
                }
            }
        }

        _adapter?.let {
            // The adapter is notified whether or not the load succeeded, so a failure also clears
            // the rows it was showing.
            it.notifyDataSetChanged()
        }
    }

    /**
     * Whether the page may still show results: attached to a host screen that is not finishing.
     */
    fun isExecutable(): Boolean = isAdded && activity?.isFinishing == false

    fun updateDisplayPeriod() {

        if (isExecutable()) {
            // Both dates are formatted as year.month.day and joined with " ~ ". If either date is
            // null, the exception from !! is caught and the label stays as it was.
            kotlin.runCatching {
                val formatter: DateFormat =
                    SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                val start =
                    formatter.format(
                        (_startDate!!.convertCalendar(true).time)
                    )
                val end =
                    formatter.format((_endDate!!.convertCalendar(false).time))
                val txt = "$start ~ $end"

                _binding?.let { binding ->
                    (binding.h as NXPTextView).setText(
                        txt
                    )
                }
            }
        }
    }

    companion object {

        /**
         * On newer platform versions the typed getSerializable is used; on older ones the untyped
         * result is type-checked. A missing key or a value of another type yields null, and
         * onCreate then falls back to the default dates.
         */
        @JvmStatic
        fun getSerializableDate(
            bundle: Bundle,
            key: String
        ): NXPDateData? {
            var value: NXPDateData? = null
            if (bundle.containsKey(key)) {
                value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(
                        key,
                        NXPDateData::class.java
                    )
                } else {
                    bundle.getSerializable(key).let { serial ->
                        if (serial is NXPDateData) serial
                        else null
                    }
                }
            }
            return value
        }
    }
}
