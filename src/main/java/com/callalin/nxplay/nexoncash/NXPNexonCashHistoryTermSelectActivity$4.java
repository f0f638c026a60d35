package com.callalin.nxplay.nexoncash;

import android.widget.CompoundButton;

/**
 * The period kind radios of the cash history term screen: checking one unchecks the other and
 * records the choice in mSelectRadio (0 a month of the list, 1 a from/to range); only the views of
 * the chosen kind stay enabled.
 */
public final class NXPNexonCashHistoryTermSelectActivity$4 implements CompoundButton.OnCheckedChangeListener {
    public final NXPNexonCashHistoryTermSelectActivity activity;

    public NXPNexonCashHistoryTermSelectActivity$4(NXPNexonCashHistoryTermSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        if (buttonView == activity.mRadioMonthDate) {
            activity.mSelectRadio = 0;
            activity.mRadioTermDate.setChecked(false);
        } else if (buttonView == activity.mRadioTermDate) {
            activity.mSelectRadio = 1;
            activity.mRadioMonthDate.setChecked(false);
        }
        activity.mTxtSelectMonthDate.setEnabled(activity.mSelectRadio == 0);
        activity.mTextTermFromDate.setEnabled(activity.mSelectRadio == 1);
        activity.mTextTermToDate.setEnabled(activity.mSelectRadio == 1);
    }
}
