package com.callalin.platform.ui.auth.provider.kr.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;

import kr.co.callalin.android.sns.NPAuthListener;

/**
 * Nexon.com's id search (type 0) or password search (type 1) page, full screen; the close listener
 * hears when it is closed.
 */
public class NPNXComSearchIDPWDialog extends NPDialogBase {
    private static final String KEY_TYPE = "KEY_SEARCH_TYPE";
    private NPAuthListener resultListener;
    private CloseListener closeListener;

    /** Hears that the search page was closed. */
    public interface CloseListener {
        void onClose();
    }

    public static NPNXComSearchIDPWDialog newInstance(Activity activity, int type) {
        NPNXComSearchIDPWDialog dialog = new NPNXComSearchIDPWDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_THEME, getToyDefaultTheme(activity));
        args.putInt(KEY_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    public void setResultListener(NPAuthListener listener) {
        this.resultListener = listener;
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        Bundle args = getArguments();
        int type = args == null ? 0 : args.getInt(KEY_TYPE, 0);
        String page = type == 0 ? "findid" : "findpassword";
        String url = "https://member.publisher.example/mobile/find/" + page + ".aspx?accesscode="
                + NXToyCommonPreferenceController.getInstance().getNkMemberAccessCode();
        WebView webView = new WebView(inflater.getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return webView;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }
}
