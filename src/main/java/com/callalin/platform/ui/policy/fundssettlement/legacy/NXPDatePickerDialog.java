package com.callalin.platform.ui.policy.fundssettlement.legacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.platform.ui.legacy.dialog.NPDialogBase;
import com.callalin.platform.ui.policy.fundssettlement.legacy.view.NXPDatePickerView;

/** The older age check's year and month picker: its listener hears the choice or the cancel, then it closes. */
@Deprecated
public class NXPDatePickerDialog extends NPDialogBase {
    private NXPDatePickerView.NXPDatePcikerListener datePickerListener;

    public static NXPDatePickerDialog newInstance(Activity activity) {
        NXPDatePickerDialog dialog = new NXPDatePickerDialog();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_THEME, getToyDefaultTheme(activity));
        dialog.setArguments(arguments);
        return dialog;
    }

    public void setDatePickerListener(NXPDatePickerView.NXPDatePcikerListener listener) {
        datePickerListener = listener;
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        NXPDatePickerView view = new NXPDatePickerView(getActivity());
        view.setListener(new NXPDatePickerView.NXPDatePcikerListener() {
            @Override
            public void onConfirm(int year, int month) {
                if (datePickerListener != null) {
                    datePickerListener.onConfirm(year, month);
                }
                dismiss();
            }

            @Override
            public void onCancel() {
                if (datePickerListener != null) {
                    datePickerListener.onCancel();
                }
                dismiss();
            }
        });
        return view;
    }
}
