package kr.co.callalin.toy.android.ui.common.view;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import kr.co.callalin.toy.android.ui.common.NXPAlertViewBase;

/**
 * The plain alert content (layout nxp_alert_dialog_view); its message may be a spannable with
 * links, which then take taps.
 */
public class NXPAlertView extends NXPAlertViewBase {
    public NXPAlertView(Context context) {
        super(context);
    }

    public NXPAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpannable(Spannable spannable) {
        if (messageView != null) {
            messageView.setText(spannable);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
