package com.callalin.platform.ui.auth.provider.kr.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;

/**
 * The Nexon.com sign-in through a third party on the account platform's web page: the page of the
 * chosen service ends on {@value #RESULT_SCHEME} with the TPA token and state, or with an error.
 * Closing the dialog by back tells the close listener.
 */
public class NXPNXComLoginByTPADialog extends NPDialogBase {
    static final String RESULT_SCHEME = "nxptpa://result";
    private static final String KEY_SERVICE_NAME = "service_name";

    public interface WebTPACallback {
        void onFailure(@NonNull String errorText);

        void onSuccess(@NonNull String tpaToken, @NonNull String tpaState);
    }

    public interface CloseListener {
        void onClose();
    }

    @Nullable
    private WebTPACallback resultListener;
    @Nullable
    private CloseListener closeListener;

    public static NXPNXComLoginByTPADialog newInstance(@NonNull Activity activity, @NonNull String serviceName) {
        NXPNXComLoginByTPADialog dialog = new NXPNXComLoginByTPADialog();
        Bundle args = new Bundle();
        args.putInt(KEY_THEME, getToyDefaultTheme(activity));
        args.putString(KEY_SERVICE_NAME, serviceName);
        dialog.setArguments(args);
        return dialog;
    }

    public void setResultListener(@Nullable WebTPACallback resultListener) {
        this.resultListener = resultListener;
    }

    public void setCloseListener(@Nullable CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleResult(url);
            }
        });
        String serviceName = getArguments().getString(KEY_SERVICE_NAME, "");
        webView.loadUrl(NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Bolt)
                + "/sdk/tpa/login.nx?service=" + Uri.encode(serviceName) + "&redirect=" + Uri.encode(RESULT_SCHEME));
        return webView;
    }

    /** The page's last URL: token and state, or the error text; true when it was the result. */
    boolean handleResult(@Nullable String url) {
        if (url == null || !url.startsWith(RESULT_SCHEME)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String token = uri.getQueryParameter(NPGetNexonSNDialog.KEY_TPATOKEN);
        String state = uri.getQueryParameter(NPGetNexonSNDialog.KEY_TPASTATE);
        WebTPACallback listener = resultListener;
        resultListener = null;
        dismissAllowingStateLoss();
        if (listener != null) {
            if (NXStringUtil.isNullOrEmpty(token)) {
                String error = uri.getQueryParameter("error");
                listener.onFailure(error == null ? "" : error);
            } else {
                listener.onSuccess(token, state == null ? "" : state);
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        CloseListener listener = closeListener;
        closeListener = null;
        super.onBackPressed();
        if (listener != null) {
            listener.onClose();
        }
    }
}
