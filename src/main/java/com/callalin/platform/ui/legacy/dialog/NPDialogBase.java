package com.callalin.platform.ui.legacy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.NUIAlertDialog;

/**
 * Base of the platform's legacy full-screen dialogs. A subclass builds its content in
 * {@link #createView}; the theme comes from the "android:theme" argument (callers put
 * {@link #getToyDefaultTheme} there); the back key goes to {@link #onBackPressed}, which closes
 * the dialog unless overridden.
 */
public abstract class NPDialogBase extends DialogFragment {
    public static final String KEY_THEME = "android:theme";

    protected Context applicationContext;

    /** The spinner of showProgressDialog, made when the dialog is attached to its activity. */
    protected Dialog progressDialog;

    /** Opens a dialog's next step (a sub view) in its place. */
    public interface NPToyUIApplicationInterface {
        void goSubView(String tag, NPDialogBase subView);
    }

    /** The theme the SDK's dialogs use over the given activity. */
    public static int getToyDefaultTheme(Activity activity) {
        return R.style.ToyDefaultTheme;
    }

    @NonNull
    public abstract View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        applicationContext = context.getApplicationContext();
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.ToyDefaultTheme);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(new android.widget.ProgressBar(context));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        int theme = arguments == null ? 0 : arguments.getInt(KEY_THEME, 0);
        if (theme != 0) {
            setStyle(STYLE_NO_TITLE, theme);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                NPDialogBase.this.onBackPressed();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    public void onBackPressed() {
        dismissAllowingStateLoss();
    }

    /** The inflater of the dialog's activity, for rebuilding the content outside onCreateView. */
    public LayoutInflater getSupportLayoutInflater() {
        return LayoutInflater.from(getActivity());
    }

    /** Shows the dialog over the activity under the given tag; nothing happens once the activity is finishing. */
    public void showDialog(Activity activity, String tag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        show(activity.getFragmentManager(), tag);
    }

    public NPToyUIApplicationInterface getToyUIApplicationInterface() {
        return (tag, subView) -> {
            subView.showDialog(getActivity(), tag);
            dismissAllowingStateLoss();
        };
    }

    /** Runs the task on the main thread: now when called there, else posted to it. */
    public void runOnUiThread(Runnable task) {
        com.callalin.core.util.NXActivityUtil.runOnUiThread(task);
    }

    /** Shows a spinner over the dialog that the back key cannot close; shown once at most. */
    public void showProgressDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || progressDialog == null || progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isShowingProgressDialog() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /** An alert over the dialog with one button; the listener (may be null) hears the button. */
    public void showAlertDialog(@Nullable String title, String message, String buttonText, @Nullable View.OnClickListener listener) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        NUIAlertDialog alert = new NUIAlertDialog(activity);
        if (title != null) {
            alert.setTitle(title);
        }
        alert.setMessage(message);
        alert.setPositiveButton(buttonText, view -> {
            alert.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
        alert.show();
    }
}
