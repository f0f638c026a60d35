package com.callalin.nxplay.custom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.callalin.nxplay.R;

/**
 * A guide dialog with a confirm button, by type: 1 is the Nexon cash history's guide (what the
 * history lists and for how long).
 */
public class NXPOTPProgressDialog extends NXPDialog implements View.OnClickListener {

    public final int type;
    public final TextView confirmButton;

    public NXPOTPProgressDialog(Context context, int type) {
        super(context);
        this.type = type;
        setContentView(R.layout.app_ui_dialog_play_point_info);
        TextView message = findViewById(R.id.point_info_message);
        if (type == 1) {
            message.setText(R.string.app_ui_cash_history_info_message);
        }
        confirmButton = findViewById(R.id.point_info_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            dismiss();
        }
    }
}
