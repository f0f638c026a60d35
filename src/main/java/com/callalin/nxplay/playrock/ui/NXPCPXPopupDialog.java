package com.callalin.nxplay.playrock.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPDialog;

/**
 * Asks, on the lock screen, whether to join the current CPX campaign: the left button
 * (mLeftClickListener) closes the popup, the right one (mRightClickListener) joins. Both listeners
 * are read in onCreate, so they are set before the first show. The popup shows over the keyguard.
 */
public final class NXPCPXPopupDialog extends NXPDialog {
    public Context mContext;
    public TextView cancelBtn;
    public TextView joinBtn;
    public View.OnClickListener mLeftClickListener;
    public View.OnClickListener mRightClickListener;

    public NXPCPXPopupDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    public void onAttachedToWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cpx_popup);
        cancelBtn = (TextView) findViewById(R.id.cpxPopupCancel);
        joinBtn = (TextView) findViewById(R.id.cpxPopupJoin);
        if (mLeftClickListener != null && mRightClickListener != null) {
            cancelBtn.setOnClickListener(mLeftClickListener);
            joinBtn.setOnClickListener(mRightClickListener);
        }
    }
}
