package com.callalin.platform.ui.web;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core_ktx.core.utils.NXPJsonUtil;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.base.NUIDialogBase;


/**
 * Shows one web page (a {@link NUIWebInfo}) in a dialog, with an optional title bar whose close
 * button closes it for the user (see {@link #setCloseListener}).
 */
public class NUIWebDialog extends NUIWebDialogBase {

    /**
     * @param fullScreen true covers the screen; false shows the page in a dialog window
     */
    public static NUIWebDialog newInstance(Activity activity, NUIWebInfo webInfo, boolean fullScreen) {
        NUIWebDialog dialog = new NUIWebDialog();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_THEME, fullScreen ? NUIDialogBase.getToyDefaultTheme(activity) : R.style.ToyDialogTheme);
        arguments.putString(KEY_WEB_INFO, NXPJsonUtil.INSTANCE.toJsonString(webInfo));
        dialog.setArguments(arguments);
        dialog.setWebInfo(webInfo);
        dialog.setSchemeActions(webInfo.getSchemeActions());
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system recreated has its web info only as JSON; its scheme listeners are gone.
        if (getWebInfo() == null && getArguments() != null) {
            setWebInfo(NXPJsonUtil.INSTANCE.fromObject(getArguments().getString(KEY_WEB_INFO, "{}"), NUIWebInfo.class));
        }
    }

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        Activity activity = getActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        NUIWebInfo webInfo = getWebInfo();
        if (webInfo != null && webInfo.hasTitleBar()) {
            LinearLayout titleBar = new LinearLayout(activity);
            titleBar.setOrientation(LinearLayout.HORIZONTAL);
            titleBar.setGravity(Gravity.CENTER_VERTICAL);
            if (!webInfo.getBackButtonHidden()) {
                Button back = new Button(activity);
                back.setText("<");
                back.setOnClickListener(view -> onBackPressed());
                titleBar.addView(back);
            }
            TextView title = new TextView(activity);
            title.setText(webInfo.getTitle() == null ? "" : webInfo.getTitle());
            title.setTextColor(Color.BLACK);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            Button close = new Button(activity);
            close.setText(R.string.close);
            close.setOnClickListener(view -> closeByUser(CLOSE_BY_BUTTON));
            titleBar.addView(close);
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        FrameLayout webContainer = new FrameLayout(activity);
        webContainer.addView(getCurrentWebView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setWebViewContainer(webContainer);
        root.addView(webContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void activityCreated() {
        super.activityCreated();
        if (getWebInfo() != null) {
            loadURL(getWebInfo().getUrl());
        }
    }
}
