package kr.co.callalin.toy.android.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

import kr.co.callalin.toy.android.ui.common.NXPAlertViewBase;

/**
 * The alert content whose button texts shrink to fit (layout nxp_auto_sizeable_button_alert_view).
 */
public class NXPAutoSizeableButtonAlertView extends NXPAlertViewBase {
    public NXPAutoSizeableButtonAlertView(Context context) {
        super(context);
    }

    public NXPAutoSizeableButtonAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPAutoSizeableButtonAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
