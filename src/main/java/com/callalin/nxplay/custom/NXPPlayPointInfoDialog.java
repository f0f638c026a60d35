package com.callalin.nxplay.custom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.callalin.nxplay.R;

/**
 * The play point history's guide (type 0): how points are earned and when they expire, closed by
 * its confirm button. The button's background is an animation (btnConfirm), started once the
 * dialog's window is up.
 */
public class NXPPlayPointInfoDialog extends NXPDialog implements View.OnClickListener {

    public final int type;
    public final TextView confirmButton;
    public final Drawable btnConfirm;

    public NXPPlayPointInfoDialog(Context context, int type) {
        super(context);
        this.type = type;
        setContentView(R.layout.app_ui_dialog_play_point_info);
        TextView message = findViewById(R.id.point_info_message);
        message.setText(R.string.app_ui_play_point_info_message);
        confirmButton = findViewById(R.id.point_info_confirm);
        confirmButton.setOnClickListener(this);
        btnConfirm = confirmButton.getBackground();
        setOnShowListener(dialog -> {
            if (btnConfirm instanceof AnimationDrawable) {
                ((AnimationDrawable) btnConfirm).start();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            dismiss();
        }
    }
}
