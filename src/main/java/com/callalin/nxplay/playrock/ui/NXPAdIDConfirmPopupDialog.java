/*
 * A two-button confirm dialog whose layout is picked by the id given to the constructor: 0 shows
 * the ad ID confirm layout and any other value shows the opt-out confirm layout. Callers assign
 * mLeftClickListener and mRightClickListener before the dialog is created, because onCreate reads
 * them once to wire the cancel and agree buttons.
 */
package com.callalin.nxplay.playrock.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPDialog;

public final class NXPAdIDConfirmPopupDialog extends NXPDialog {
    public Context mContext;
    public TextView cancelBtn;
    public TextView joinBtn;
    /**
     * Must be set before show() triggers onCreate; assigning it later does not reach the buttons.
     */
    public View.OnClickListener mLeftClickListener;
    public View.OnClickListener mRightClickListener;

    // 0: ad id confirm layout, otherwise: ad id opt-out confirm layout
    private final int classId;

    public NXPAdIDConfirmPopupDialog(Context context, int theme, int id) {
        super(context, theme);
        this.classId = id;
    }



    @Override
    public void onAttachedToWindow() {
        // Every classId reaches the same branch, so all ids get flags to keep the screen on, show
        // over the lock screen, turn the screen on and dismiss the keyguard.
        switch (classId) {
            case 0:
            default:
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        switch (classId) {
            case 0:
                super.onCreate(savedInstanceState);
                this.setContentView(R.layout.dialog_ad_id_confirm_popup_layout);

                cancelBtn = (TextView)findViewById(R.id.btn_cancel);
                joinBtn = (TextView)findViewById(R.id.btn_agree);

                // If either listener is null, neither button gets a handler.
                if (mLeftClickListener != null &&  mRightClickListener != null) {
                    cancelBtn.setOnClickListener(mLeftClickListener);
                    joinBtn.setOnClickListener(mRightClickListener);
                }
                break;
            default:
                super.onCreate(savedInstanceState);
                this.setContentView(R.layout.dialog_ad_id_opt_out_confirm_popup_layout);

                cancelBtn = (TextView)findViewById(R.id.btn_cancel);
                joinBtn = (TextView)findViewById(R.id.btn_agree);

                // Same rule as the id 0 branch: both listeners or none are attached.
                if (mLeftClickListener != null &&  mRightClickListener != null) {
                    cancelBtn.setOnClickListener(mLeftClickListener);
                    joinBtn.setOnClickListener(mRightClickListener);
                }
                break;
        }
    }

}
