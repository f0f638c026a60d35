package com.callalin.platform.ui.auth.selector.playnow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The Play Now code alert's content (nxp_play_now_code_alert_content_view): the account change conflict message, the button that shows the Play Now code, and the alert's two buttons. */
public class NXPPlayNowCodeAlertContentView extends LinearLayout {
    public NXPPlayNowCodeAlertContentView(@NonNull Context context) {
        super(context);
    }

    public NXPPlayNowCodeAlertContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
