package kr.co.callalin.toy.android.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

import kr.co.callalin.toy.android.ui.common.NXPAlertViewBase;

/**
 * The alert content with a header, a scrolling message of capped height and a footer (layout nxp_scrollable_alert_dialog_view).
 */
public class NXPScrollableAlertView extends NXPAlertViewBase {
    public NXPScrollableAlertView(Context context) {
        super(context);
    }

    public NXPScrollableAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPScrollableAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
