package kr.co.callalin.toy.android.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callalin.platform.ui.R;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;

/**
 * The content of the toy alert dialogs: a title, a message and up to two buttons, plus the header,
 * footer and scroll container of the scrollable alert; each part is found by its id once the
 * layout is inflated, and a layout without a part leaves it null. A title, header, footer or
 * button given empty text is hidden.
 */
public abstract class NXPAlertViewBase extends NXPLinearLayout {
    protected TextView titleView;
    protected TextView messageView;
    protected TextView headerView;
    protected TextView footerView;
    protected NPScrollView scrollView;
    protected Button positiveButton;
    protected Button negativeButton;

    public NXPAlertViewBase(Context context) {
        super(context);
    }

    public NXPAlertViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPAlertViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.nxp_alert_title);
        messageView = findViewById(R.id.nxp_alert_message);
        headerView = findViewById(R.id.nxp_alert_header);
        footerView = findViewById(R.id.nxp_alert_footer);
        scrollView = findViewById(R.id.nxp_alert_scroll);
        positiveButton = findViewById(R.id.nxp_alert_btn_positive);
        negativeButton = findViewById(R.id.nxp_alert_btn_negative);
    }

    private static void setShownText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setTitle(String title) {
        setShownText(titleView, title);
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setHeader(String header) {
        setShownText(headerView, header);
    }

    public void setFooter(String footer) {
        setShownText(footerView, footer);
    }

    public void setMessageMaxHeight(int maxHeight) {
        if (scrollView != null) {
            scrollView.setMaxHeight(maxHeight);
        }
    }

    public void setScrollable(boolean scrollable) {
        if (scrollView != null) {
            scrollView.setScrollEnabled(scrollable);
        }
    }

    public void setPositiveButtonText(String text) {
        setShownText(positiveButton, text);
    }

    public void setNegativeButtonText(String text) {
        setShownText(negativeButton, text);
    }

    public void setPositiveButtonClickListener(NXClickListener listener) {
        if (positiveButton != null) {
            positiveButton.setOnClickListener(listener);
        }
    }

    public void setNegativeButtonClickListener(NXClickListener listener) {
        if (negativeButton != null) {
            negativeButton.setOnClickListener(listener);
        }
    }
}
