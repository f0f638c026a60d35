package com.callalin.platform.ui.auth.selector.playnow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The Play Now code alert's frame (nxp_play_now_code_alert_view): its scrolling message area. */
public class NXPPlayNowCodeAlertView extends FrameLayout {
    public NXPPlayNowCodeAlertView(@NonNull Context context) {
        super(context);
    }

    public NXPPlayNowCodeAlertView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
