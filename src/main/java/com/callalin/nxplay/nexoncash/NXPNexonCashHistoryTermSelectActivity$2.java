package com.callalin.nxplay.nexoncash;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * The date picker of the cash history's custom range: the picked day goes into the tapped date
 * field as yyyyMMdd, the form the range check and the history request read.
 */
public final class NXPNexonCashHistoryTermSelectActivity$2 implements DatePickerDialog.OnDateSetListener {
    public final TextView textView;

    public NXPNexonCashHistoryTermSelectActivity$2(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are 0-based.
        this.textView.setText(String.format(Locale.US, "%04d%02d%02d", year, month + 1, dayOfMonth));
    }
}
