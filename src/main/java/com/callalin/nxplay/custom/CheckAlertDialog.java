package com.callalin.nxplay.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callalin.nxplay.R;

/**
 * An alert with a check box under its message (e.g. "also protect my ID" on the remote logout):
 * the positive button hands the box's state to its OnCheckedClickListener; the negative button
 * (or a null listener) only closes the dialog; the box's text toggles the box.
 */
public class CheckAlertDialog extends Dialog implements View.OnClickListener {

    /** The positive button's answer with the check box's state. */
    public interface OnCheckedClickListener {
        void onClick(DialogInterface dialog, boolean isChecked, int which);
    }

    public Context mContext;
    public TextView mAlertTitle;
    public TextView mAlertMessage;
    public View mAlertCheckBoxLayout;
    public CheckBox mAlertCheckBox;
    public TextView mAlertCheckBoxText;
    public TextView mAlertCheckBoxTextSub;
    public TextView mButtonNegative;
    public TextView mButtonPositive;
    public View mLineVertical;
    public boolean mHasPositiveButton = false;
    public OnCheckedClickListener mPositiveListener;
    public DialogInterface.OnClickListener mNegativeListener;

    public CheckAlertDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_ui_check_alert_dialog);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mAlertTitle = (TextView) findViewById(R.id.alertTitle);
        mAlertMessage = (TextView) findViewById(R.id.alertMessage);
        mAlertCheckBoxLayout = findViewById(R.id.alertCheckBoxLayout);
        mAlertCheckBox = (CheckBox) findViewById(R.id.alertCheckBox);
        mAlertCheckBoxText = (TextView) findViewById(R.id.alertCheckBoxText);
        mAlertCheckBoxTextSub = (TextView) findViewById(R.id.alertCheckBoxTextSub);
        mButtonNegative = (TextView) findViewById(R.id.buttonNegative);
        mButtonPositive = (TextView) findViewById(R.id.buttonPositive);
        mLineVertical = findViewById(R.id.lineVertical);
        mButtonPositive.setOnClickListener(this);
        mButtonNegative.setOnClickListener(this);
        mAlertCheckBoxText.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        mAlertTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        mAlertTitle.setText(titleId);
    }

    public void setMessage(int messageId) {
        mAlertMessage.setVisibility(View.VISIBLE);
        mAlertMessage.setText(messageId);
    }

    public void setCheckBoxText(int textId) {
        mAlertCheckBoxLayout.setVisibility(View.VISIBLE);
        mAlertCheckBoxText.setText(textId);
    }

    public void setCheckBoxSubText(int textId) {
        mAlertCheckBoxTextSub.setVisibility(View.VISIBLE);
        mAlertCheckBoxTextSub.setText(textId);
    }

    public void setPositiveButton(int textId, OnCheckedClickListener listener) {
        mHasPositiveButton = true;
        mPositiveListener = listener;
        mButtonPositive.setVisibility(View.VISIBLE);
        mButtonPositive.setText(textId);
        if (mButtonNegative.getVisibility() == View.VISIBLE) {
            mLineVertical.setVisibility(View.VISIBLE);
        }
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mNegativeListener = listener;
        mButtonNegative.setVisibility(View.VISIBLE);
        mButtonNegative.setText(textId);
        if (mHasPositiveButton) {
            mLineVertical.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.buttonPositive) {
            if (mPositiveListener != null) {
                mPositiveListener.onClick(this, mAlertCheckBox.isChecked(), DialogInterface.BUTTON_POSITIVE);
            } else {
                dismiss();
            }
        } else if (id == R.id.buttonNegative) {
            if (mNegativeListener != null) {
                mNegativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            } else {
                dismiss();
            }
        } else if (id == R.id.alertCheckBoxText) {
            mAlertCheckBox.setChecked(!mAlertCheckBox.isChecked());
        }
    }
}
