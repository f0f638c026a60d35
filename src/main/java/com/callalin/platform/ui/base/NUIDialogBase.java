package com.callalin.platform.ui.base;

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

/**
 * Base of the platform UI's dialogs: the theme comes from the "android:theme" argument, the
 * content from {@link #createView} (a view the fragment shows) or {@link #initContent} (content
 * set on the dialog itself), {@link #activityCreated} runs once the activity is there, and the
 * back key goes to {@link #onBackPressed}, which closes the dialog unless overridden.
 *
 * Written in Java, as its subclasses use both the accessor and the property form of its members.
 */
public abstract class NUIDialogBase extends DialogFragment {
    public static final String KEY_THEME = "android:theme";

    private Context applicationContext;

    /** The theme the SDK's dialogs use over the given activity. */
    public static int getToyDefaultTheme(Activity activity) {
        return R.style.ToyDefaultTheme;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** Whether the screen is in landscape now. */
    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The name the dialog is known by in logs and close callbacks. */
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    /** The view shown in the dialog; null when {@link #initContent} sets the content. */
    @Nullable
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    /** Sets up the new dialog window; no default content. */
    public void initContent(@NonNull Dialog dialog) {
    }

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
                NUIDialogBase.this.onBackPressed();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    /**
     * The dialog's window features are fixed by now, so {@link #initContent} may set its content;
     * a view from {@link #createView} then replaces it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            initContent(dialog);
        }
        super.onActivityCreated(savedInstanceState);
        activityCreated();
    }

    public void onBackPressed() {
        dismissAllowingStateLoss();
    }

    /** The inflater of the dialog's activity, for building content outside onCreateView. */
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
}
