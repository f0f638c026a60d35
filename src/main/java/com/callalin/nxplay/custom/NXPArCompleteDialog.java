package com.callalin.nxplay.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.fsn.cauly.ads.ClickDispatcher;

/**
 * The AR picture's "done" dialog: two buttons the screen sets up through the fields (texts,
 * visibility, listeners, the line between them) and a close button (ClickDispatcher id 10: the
 * close is logged and the dialog goes away).
 */
public class NXPArCompleteDialog extends Dialog {

    public final Context mContext;
    public final TextView negativeButton;
    public final TextView positiveButton;
    public final View verticalLine;
    public final View closeButton;
    public boolean hasNegativeButton = false;
    public boolean hasPositiveButton = false;
    public View.OnClickListener negativeListener;
    public View.OnClickListener positiveListener;

    public NXPArCompleteDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_ui_ar_complete_dialog);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        negativeButton = (TextView) findViewById(R.id.arCompleteNegativeButton);
        positiveButton = (TextView) findViewById(R.id.arCompletePositiveButton);
        verticalLine = findViewById(R.id.arCompleteVerticalLine);
        closeButton = findViewById(R.id.arCompleteCloseButton);
        negativeButton.setOnClickListener(v -> {
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
        });
        positiveButton.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
        });
        closeButton.setOnClickListener(new ClickDispatcher(this, 10));
    }
}
