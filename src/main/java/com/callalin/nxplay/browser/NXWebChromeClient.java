/*
 * Handles browser chrome events for the main web view and for every pop-up, keeping its state in
 * NXMarketBrowserActivity fields rather than its own. Each instance casts mListener to
 * NXMarketBrowserActivity, so the listener must be that activity. Pop-ups get their own instance
 * and NXWebViewClient with the same activity and listener, so nested pop-ups take the same path.
 * Fullscreen video, progress, geolocation prompts and file choosing all work through views,
 * dialogs or callbacks held by that activity.
 */
package com.callalin.nxplay.browser;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.callalin.nxplay.NXPInAppBrowserActivity$FullscreenHolder;
import com.callalin.nxplay.R;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPListAlertDialog;

import java.util.ArrayList;

public final class NXWebChromeClient extends WebChromeClient {

    public final Activity mActivity;
    public final NXWebViewListener mListener;

    public NXWebChromeClient(Activity activity, NXWebViewListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Lets the activity drop the closed pop-up from its list and container before the base
     * handling runs.
     */
    @Override
    public void onCloseWindow(WebView window) {
        ((NXMarketBrowserActivity) mListener).onCloseWindow(window);
        super.onCloseWindow(window);
    }

    /**
     * Builds a pop-up web view set up like the main one, plus autoplay without a gesture and no
     * file-URL access. It registers the view as the topmost pop-up and hands it to the page
     * through the WebViewTransport in resultMessage. Returning true tells the WebView the window
     * was created; sending the message completes the page's window.open.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMessage) {
        WebView newView = new WebView(view.getContext());
        newView.getSettings().setJavaScriptEnabled(true);
        newView.getSettings().setUseWideViewPort(true);
        newView.getSettings().setLoadWithOverviewMode(true);
        newView.getSettings().setSupportZoom(true);
        newView.getSettings().setBuiltInZoomControls(true);
        newView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        newView.getSettings().setDomStorageEnabled(true);
        newView.getSettings().setSupportMultipleWindows(true);
        newView.getSettings().setGeolocationEnabled(true);
        newView.getSettings().setGeolocationDatabasePath(mActivity.getFilesDir().getPath());
        newView.getSettings().setDatabaseEnabled(true);
        newView.getSettings().setDisplayZoomControls(false);
        newView.getSettings().setTextZoom(100);
        newView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        newView.getSettings().setAllowFileAccessFromFileURLs(false);
        newView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        newView.getSettings().setDefaultTextEncodingName("UTF-8");
        newView.addJavascriptInterface(new NXJavaScriptInterface(mActivity), "NXLiveApp");
        String userAgentString = newView.getSettings().getUserAgentString();
        userAgentString += " com.callalin.nxplay A";
        newView.getSettings().setUserAgentString(userAgentString);
        newView.setWebViewClient(new NXWebViewClient(mActivity, mListener));
        newView.setWebChromeClient(new NXWebChromeClient(mActivity, mListener));

        NXMarketBrowserActivity activity = (NXMarketBrowserActivity) mListener;
        // The container is made visible before the view is added, and it stays visible until
        // onCloseWindow empties it.
        activity.mWebViewLayout.setVisibility(View.VISIBLE);
        ArrayList mNewWebViewList = activity.mNewWebViewList;
        if (mNewWebViewList.contains(newView)) {
            newView.bringToFront();
        } else {
            mNewWebViewList.add(newView);
            activity.mWebViewLayout.addView(newView, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        }
        // Back presses and onCloseWindow treat this view as the current pop-up.
        activity.mNewWebView = newView;

        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMessage.obj;
        transport.setWebView(newView);
        resultMessage.sendToTarget();
        return true;
    }

    /**
     * Asks the user on each request; invoke's third argument is false, so the choice is not
     * retained.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String url, final GeolocationPermissions.Callback callback) {
        final Activity activity = mActivity;
        try {
            final NXPAlertDialog alert = new NXPAlertDialog(activity);
            alert.setTitle(R.string.inapp_gps_access_title);
            alert.setMessage(url + activity.getResources().getString(R.string.inapp_gps_access_desc));
            alert.setPositiveButton(activity.getResources().getString(R.string.inapp_gps_allow), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.invoke(url, true, false);
                    alert.dismiss();
                }
            });
            alert.setNegativeButton(activity.getResources().getString(R.string.cancel_btn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.invoke(url, false, false);
                    alert.dismiss();
                }
            });
            alert.show();
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * The main view and the pop-ups share one progress bar, so the last view to report sets it,
     * from 0 to 100.
     */
    @Override
    public void onProgressChanged(WebView view, int progress) {
        ((NXMarketBrowserActivity) mListener).mProgressBar.setProgress(progress);
    }

    /**
     * Only one fullscreen view can show at a time, so a second request is hidden at once.
     * Otherwise the view is wrapped in a black holder appended to the decor view, covering the
     * page, and its callback is kept for onHideCustomView or onDestroy.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        NXMarketBrowserActivity activity = (NXMarketBrowserActivity) mListener;
        NXPInAppBrowserActivity$FullscreenHolder mFullscreenContainer;
        if (activity.mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Orientation is saved here and reapplied by onHideCustomView.
        activity.mOriginalOrientation = activity.getRequestedOrientation();
        FrameLayout content = (FrameLayout) activity.getWindow().getDecorView();
        mFullscreenContainer = new NXPInAppBrowserActivity$FullscreenHolder(activity, 2);
        mFullscreenContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
        activity.mFullscreenContainer = mFullscreenContainer;
        mFullscreenContainer.addView(view, -1);
        content.addView(activity.mFullscreenContainer, -1);
        activity.mCustomView = view;
        activity.mCustomViewCollback = callback;
        activity.setRequestedOrientation(activity.mOriginalOrientation);
    }

    /**
     * Undoes onShowCustomView: detaches the holder, clears the fields, notifies the page and
     * reapplies the saved orientation; it does nothing when no view is shown.
     */
    @Override
    public void onHideCustomView() {
        NXMarketBrowserActivity activity = (NXMarketBrowserActivity) mListener;
        if (activity.mCustomView == null) {
            return;
        }

        FrameLayout content = (FrameLayout) activity.getWindow().getDecorView();
        content.removeView(activity.mFullscreenContainer);
        activity.mFullscreenContainer = null;
        activity.mCustomView = null;
        activity.mCustomViewCollback.onCustomViewHidden();
        activity.setRequestedOrientation(activity.mOriginalOrientation);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
// 파일 선택창 결과를 받기 위한 callback 함수 입니다. 해당 callback 함수를 통해 이벤트를 전달합니다.
        final NXMarketBrowserActivity activity = (NXMarketBrowserActivity) mListener;
        // A chooser that is still waiting is answered with null first, so it is not left
        // unanswered when the new callback replaces it.
        ValueCallback previousCallback = activity.mFilePathCallback;
        if (previousCallback != null) {
            previousCallback.onReceiveValue(null);
        }
        activity.mFilePathCallback = valueCallback;

        ArrayList<String> selectList = new ArrayList<>();
        selectList.add(activity.getResources().getString(R.string.webview_fileupload_camera));
        selectList.add(activity.getResources().getString(R.string.webview_fileupload_image));

        // Item taps go to QrDecodeCallback; cancelling the list answers the chooser with null
        // through setImageUploadCancel.
        NXPListAlertDialog dialog = new NXPListAlertDialog(activity, selectList);
        dialog.setTitle(activity.getResources().getString(R.string.menu_title));
        dialog.mOnItemClickListener = new QrDecodeCallback(activity, 5);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                activity.setImageUploadCancel();
            }
        });
        dialog.show();

        // true를 반환하고 정상적으로 결과를 파일에 대한 uri를 반환해주어야 합니다.
        return true;
    }
}
