package com.callalin.platform.ui.policy.fundssettlement.legacy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.callalin.platform.ui.common.NUIDatePickerView;

/** The older name of the year and month picker, NUIDatePickerView, with its listener's older name. */
@Deprecated
public class NXPDatePickerView extends NUIDatePickerView {
    public NXPDatePickerView(Context context) {
        super(context);
    }

    public NXPDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hears the year and month chosen, or the cancel. */
    public interface NXPDatePcikerListener extends NUIDatePickerView.NXPDatePickerListener {
    }
}
