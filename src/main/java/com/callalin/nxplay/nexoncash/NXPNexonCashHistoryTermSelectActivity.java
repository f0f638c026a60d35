/*
 * Builds the last twelve calendar months, current month first, as selectable periods for a cash
 * history query. Each period has a display name and yyyyMMdd start and end strings. onCreate fills
 * mItems and the parallel mItemsTitle list, selects the current month, and attaches listeners held
 * in fields to the month text, the two term date fields, the two radio buttons and the inquiry
 * button. The current year, month and day are also kept in cyear, cmonth and cday.
 */
package com.callalin.nxplay.nexoncash;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fsn.cauly.Y.e1;
import com.fsn.cauly.Y.j0;
import com.fsn.cauly.Y.u1;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPCashHistoryTermEntity;

import java.util.ArrayList;
import java.util.Calendar;

public class NXPNexonCashHistoryTermSelectActivity extends NXPActivity {

    public View mViewRoot;
    public TextView mTxtSelectMonthDate;

    public RadioButton mRadioMonthDate;
    public RadioButton mRadioTermDate;

    public TextView mTextTermFromDate;
    public TextView mTextTermToDate;

    /**
     * These hold the current date at creation. cmonth comes from Calendar.MONTH, so it is
     * zero-based, with January as 0.
     */
    public int cyear;
    public int cmonth;
    public int cday;

    /**
     * mItems holds the period entities and mItemsTitle their names in the same order. Index 0 is
     * the current month and index 11 is eleven months back.
     */
    public ArrayList mItems;
    public NXPCashHistoryTermEntity mSelectItem;
    public ArrayList mItemsTitle;

    public int mSelectRadio = 0;

    /**
     * Closes the screen through NXPFinish; the View parameter gives it a click handler signature.
     */
    public void OnCommonHeaderClosePressed(View v) {
        NXPFinish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nxcash_history_term_select_layout);

        TextView txtTitle = (TextView) findViewById(R.id.titleText);
        txtTitle.setText(getString(R.string.nexon_cash_history_term_query));

        mTxtSelectMonthDate = (TextView) findViewById(R.id.txtSelectMonthDate);

        Calendar ccalendar = Calendar.getInstance();
        cyear = ccalendar.get(Calendar.YEAR);
        cmonth = ccalendar.get(Calendar.MONTH);
        cday = ccalendar.get(Calendar.DATE);

        mItems = new ArrayList();
        mItemsTitle = new ArrayList();

        for(int i=0; i<12; i++) {
            // Each pass takes a fresh Calendar and moves it back i months. Moving back from a 31st
            // clamps the day but keeps the correct month, and going back past January lowers the
            // year.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -i);

            NXPCashHistoryTermEntity entity = new NXPCashHistoryTermEntity();

            entity.termName = String.format(getResources().getString(R.string.text_year_month_format),
                    Integer.toString(calendar.get(Calendar.YEAR)), Integer.toString(calendar.get(Calendar.MONTH) + 1));

            // The start is the first of the month, with the month made one-based and zero-padded;
            // for example, Calendar month 2 becomes 03, giving the four-digit year followed by
            // 0301.
            if ((calendar.get(Calendar.MONTH) + 1) < 10)
                entity.termFromDateValue = Integer.toString(calendar.get(Calendar.YEAR)) + "0" + Integer.toString(calendar.get(Calendar.MONTH) + 1) + "01";
            else
                entity.termFromDateValue = Integer.toString(calendar.get(Calendar.YEAR)) + Integer.toString(calendar.get(Calendar.MONTH) + 1) + "01";

            String monthStr = "";

            if ((calendar.get(Calendar.MONTH) + 1) < 10)
                monthStr = "0" + Integer.toString(calendar.get(Calendar.MONTH) + 1);
            else
                monthStr = Integer.toString(calendar.get(Calendar.MONTH) + 1);

            String dayStr = "";

            // The end uses the month's actual last day, so February gives 28 or 29 depending on
            // the year and April gives 30.
            if (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) < 10)
                dayStr = "0" + Integer.toString(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            else
                dayStr = Integer.toString(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

            entity.termToDateValue = Integer.toString(calendar.get(Calendar.YEAR)) + monthStr + dayStr;

            mItems.add(entity);
            mItemsTitle.add(entity.termName);
        }

        // The current month is selected by default, matching the title set just below.
        mSelectItem = (NXPCashHistoryTermEntity) mItems.get(0);

        mTxtSelectMonthDate.setText(mSelectItem.termName);
        mTxtSelectMonthDate.setOnTouchListener(new e1(this, 4));

        mViewRoot = findViewById(R.id.viewRoot);

        mTextTermFromDate = (TextView) findViewById(R.id.textTermFromDate);
        mTextTermToDate = (TextView) findViewById(R.id.textTermToDate);

        mTextTermFromDate.setOnClickListener(onClickListener);
        mTextTermToDate.setOnClickListener(onClickListener);

        mRadioMonthDate = (RadioButton) findViewById(R.id.radioMonthDate);
        mRadioTermDate = (RadioButton) findViewById(R.id.radioTermDate);

        mRadioMonthDate.setOnCheckedChangeListener(onCheckedChangeListener);
        mRadioTermDate.setOnCheckedChangeListener(onCheckedChangeListener);

        final Button btnInquiry = (Button) findViewById(R.id.btnInquiry);
        btnInquiry.setOnClickListener(onClickListener);
    }

    @Override
    public final void onDestroy() {
        // An exception from recycling is only printed, so super.onDestroy still runs.
        try {
            j0.recursiveRecycle(mViewRoot);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Both listener fields are built when the instance is constructed, so they exist before
     * onCreate attaches them.
     */
    public final u1 onClickListener = new u1(this, 20);

    public final NXPNexonCashHistoryTermSelectActivity$4 onCheckedChangeListener = new NXPNexonCashHistoryTermSelectActivity$4(this);
}
