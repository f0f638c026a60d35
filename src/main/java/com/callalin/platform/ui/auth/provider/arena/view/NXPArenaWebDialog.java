package com.callalin.platform.ui.auth.provider.arena.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.platform.ui.legacy.dialog.NPDialogBase;

/** An Arena web page (the sign-up page) full screen over the Arena sign-in; back closes it. */
public class NXPArenaWebDialog extends NPDialogBase {
    private static final String KEY_URL = "KEY_URL";

    public static NXPArenaWebDialog newInstance(Activity activity, String url) {
        NXPArenaWebDialog dialog = new NXPArenaWebDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_THEME, getToyDefaultTheme(activity));
        args.putString(KEY_URL, url);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        WebView webView = new WebView(inflater.getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(KEY_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
