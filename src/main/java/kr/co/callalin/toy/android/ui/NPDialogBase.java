package kr.co.callalin.toy.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.callalin.platform.ui.R;

/**
 * Base of the toy UI's full-screen dialogs (store quantity dialogs, login select, account menu,
 * notices): the theme comes from the "android:theme" argument (callers put
 * {@link #getToyDefaultTheme} there), the content from {@link #createView}, {@link #activityCreated}
 * runs once the activity is there, and the back key goes to {@link #onBackPressed}, which closes
 * the dialog unless overridden. A progress dialog can be shown over it while a request runs.
 */
public abstract class NPDialogBase extends DialogFragment {
    public static final String KEY_THEME = "android:theme";

    protected Context applicationContext;

    @Nullable
    private Dialog progressDialog;

    /** The theme the SDK's dialogs use over the given activity. */
    public static int getToyDefaultTheme(Activity activity) {
        return R.style.ToyDefaultTheme;
    }

    /** The view shown in the dialog. */
    @Nullable
    public abstract View createView();

    /** Runs when the activity has been created, after the content is in place. */
    public void activityCreated() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        applicationContext = context.getApplicationContext();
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
        return createView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated();
    }

    public void onBackPressed() {
        dismissAllowingStateLoss();
    }

    /** Shows a spinner over the dialog that the back key cannot close; shown once at most. */
    public void showProgressDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || progressDialog != null) {
            return;
        }
        progressDialog = new Dialog(activity, R.style.ToyDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(new ProgressBar(activity));
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** Shows the dialog over the activity under the given tag; nothing happens once the activity is finishing. */
    public void showDialog(Activity activity, String tag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        show(activity.getFragmentManager(), tag);
    }
}
