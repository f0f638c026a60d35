/*
 * Runs an in-app browser. The page URL comes from saved state or the launching intent and is
 * loaded into a configured NXWebView. NXWebChromeClient handles pop-ups, fullscreen video,
 * geolocation prompts and file choosing by writing into this activity's public fields. Pop-ups
 * stack in mWebViewLayout with mNewWebView as the topmost, and back presses walk pop-up history
 * first, then the main view. File uploads go through mFilePathCallback: the chooser stores it, and
 * onActivityResult, permission results or cancel paths answer it and clear it. Camera captures are
 * written to a new media store entry whose file is deleted in onDestroy.
 */
package com.callalin.nxplay.browser;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPInAppBrowserActivity$FullscreenHolder;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.util.NXPUtil;

import java.io.File;
import java.util.ArrayList;

public class NXMarketBrowserActivity extends NXPActivity implements NXWebViewListener  {

    public String mLinkUrl;
    /**
     * Set together with mCustomView and mFullscreenContainer while a page shows a fullscreen view;
     * onHideCustomView or onDestroy calls it and clears those fields.
     */
    public WebChromeClient.CustomViewCallback mCustomViewCollback;
    public View mCustomView;
    public NXPInAppBrowserActivity$FullscreenHolder mFullscreenContainer;
    /**
     * Requested orientation saved when the fullscreen view is shown and reapplied when it is
     * hidden.
     */
    public int mOriginalOrientation;
    /**
     * Pending file chooser answer for the page; it is non-null from onShowFileChooser until some
     * path calls onReceiveValue on it and sets it back to null.
     */
    public ValueCallback mFilePathCallback;
    public NXWebViewSwipeRefreshLayout mSwipeRefreshLayout;
    public View mSwipeRefreshOverlay;
    public NXWebView mWebView;
    public View mRootView;
    public ViewGroup mWebViewLayout;
    public ProgressBar mProgressBar;
    /**
     * Paths of camera captures to delete in onDestroy; an entry is null when the path lookup
     * failed, and such entries are skipped.
     */
    public final ArrayList mArrDeleteSentFile = new ArrayList<>();
    /**
     * Pop-up web views in the order they were opened; the last one added is drawn on top and
     * tracked by mNewWebView.
     */
    public final ArrayList mNewWebViewList = new ArrayList<>();
    public WebView mNewWebView = null;
    /**
     * Cleared by onSaveInstanceState and set again by onResume, so onDestroy wipes cookies only
     * when no state was saved since the last resume.
     */
    public boolean mIsRemoveCookie = true;

    /**
     * Removes a closed pop-up from the list and the container. When it was the current one, the
     * last remaining pop-up becomes current, and both branches pick the last element: with [A, B,
     * C], closing C leaves B current. Once the container has no children it is hidden and no
     * pop-up is current.
     */
    public final void onCloseWindow(WebView view) {
        mNewWebViewList.remove(view);
        mWebViewLayout.removeView(view);
        if (view == mNewWebView && mNewWebViewList.size() > 0) {
            if (mNewWebViewList.size() > 1) {
                mNewWebView = (WebView) mNewWebViewList.get(mNewWebViewList.size() - 1);
            } else {
                mNewWebView = (WebView) mNewWebViewList.get(0);
            }
        }

        if (mWebViewLayout.getChildCount() <= 0) {
            mWebViewLayout.setVisibility(View.GONE);
            mNewWebView = null;
        }
    }

    @Override
    public final void finish(boolean broadcast) {
        // The caller receives RESULT_OK with isBroadcastReceiverFinish set to true only when
        // broadcast is set.
        if (broadcast) {
            Intent closeIntent = new Intent();
            closeIntent.putExtra("isBroadcastReceiverFinish",true);
            setResult(Activity.RESULT_OK,closeIntent);
        }
        super.finish(broadcast);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Setup stops here if the layout cannot be set, because every later findViewById would
        // return null.
        try {
            super.onCreate(savedInstanceState);
            super.setContentView(R.layout.activity_market_browser_layout);
        } catch(Exception exception) {
            exception.printStackTrace();
            finish();
            return;
        }

        new PlayLog(this).SendA2SViewLog("InAppBrowser", null, null);

        // A URL saved by onSaveInstanceState wins over the intent's linkurl extra, so a recreated
        // activity reloads the page it was showing rather than the first one.
        if (savedInstanceState != null && savedInstanceState.containsKey("restoreUrl")) {
            mLinkUrl = savedInstanceState.getString("restoreUrl");
        } else {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("linkurl")) {
                mLinkUrl = getIntent().getStringExtra("linkurl");
            }
        }

        // A null, empty or blank URL shows an error dialog whose button finishes the activity; the
        // web view is never set up in that case, so mWebView stays null.
        if (TextUtils.isEmpty(mLinkUrl) || TextUtils.isEmpty(mLinkUrl.trim())) {
            try {
                final NXPAlertDialog mAlert = new NXPAlertDialog(this);
                mAlert.setMessage(getResources().getString(R.string.inapp_invalid_url));
                String confirm = getResources().getString(R.string.confirm_btn);
                mAlert.setConfirmButton(confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlert.dismiss();
                        finish();
                    }
                });
                mAlert.show();
            } catch (Exception e) { e.printStackTrace(); }
            return;
        }

        if (!mLinkUrl.startsWith("http")) {
            mLinkUrl = "http://" + mLinkUrl;
        }

        mRootView = findViewById(R.id.rootView);
        mWebViewLayout = findViewById(R.id.webViewContainer);
        mProgressBar = findViewById(R.id.progress);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshOverlay = findViewById(R.id.swipeRefreshOverlay);
        // Pull to refresh reloads the main web view only, even while a pop-up is on top.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mWebView.reload();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4b45e5"));

        mWebView = findViewById(R.id.webview);
        // Initial scale 1, together with the wide viewport and overview mode, lets the page start
        // zoomed out to fit the screen width.
        mWebView.setInitialScale(1);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // With multiple windows on, window.open calls reach NXWebChromeClient.onCreateWindow,
        // which adds the new pop-ups to mNewWebViewList.
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Page scripts reach NXJavaScriptInterface under the name NXLiveApp; pop-ups register the
        // same name.
        mWebView.addJavascriptInterface(new NXJavaScriptInterface(this), "NXLiveApp");
        String userAgentString = mWebView.getSettings().getUserAgentString();
        // Pages see this token at the end of the user agent; pop-ups built in NXWebChromeClient
        // append the same one.
        userAgentString += " com.callalin.nxplay A";
        mWebView.getSettings().setUserAgentString(userAgentString);
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are accepted for the main web view; the cookies stay until onDestroy
        // removes them.
        cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        mWebView.setWebChromeClient(new NXWebChromeClient(this, this));
        mWebView.setWebViewClient(new NXWebViewClient(this, this));
        mWebView.loadUrl(mLinkUrl);

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Before the web view exists, as after the invalid URL dialog, the raw mLinkUrl is saved
        // instead.
        String url = (mWebView != null) ? mWebView.getOriginalUrl() : mLinkUrl;
        outState.putString("restoreUrl", url);
        super.onSaveInstanceState(outState);
        // Marks state as saved, so a destroy that follows keeps cookies for the recreated
        // activity; onResume resets the flag.
        mIsRemoveCookie = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A resumed activity goes back to wiping cookies on destroy.
        mIsRemoveCookie = true;
        if (mNewWebView != null) {
            mNewWebView.resumeTimers();
            mNewWebView.onResume();
        }
        if (mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // pauseTimers acts on every web view in the process, so it is skipped when finishing;
        // onDestroy also resumes timers before destroying the view.
        boolean finishing = isFinishing();
        if (mNewWebView != null) {
            if (!finishing) {
                mNewWebView.pauseTimers();
            }
            mNewWebView.onPause();
        }
        if (mWebView != null) {
            if (!finishing) {
                mWebView.pauseTimers();
            }
            mWebView.onPause();
        }
    }

    @Override
    public final void onDestroy() {
        // A fullscreen view that is still shown is detached from the decor view, and its callback
        // is told it is hidden, before the web view is destroyed.
        if (mCustomView != null) {
            ((FrameLayout) getWindow().getDecorView()).removeView(mFullscreenContainer);
            mFullscreenContainer = null;
            mCustomView = null;
            mCustomViewCollback.onCustomViewHidden();
        }

        if (mWebView != null) {
            mWebView.resumeTimers();
            // Cookies are removed here only when no instance state was saved since the last
            // resume, so a recreation keeps the session.
            if (mIsRemoveCookie) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            }
            mWebView.destroy();
            mWebView = null;
        }

        // Each recorded camera file is deleted, and when deletion succeeds a media scanner
        // broadcast is sent for its path so the gallery updates.
        if (mArrDeleteSentFile != null && !mArrDeleteSentFile.isEmpty()) {
            for(String saveImagePath : (ArrayList<String>) mArrDeleteSentFile) {
                if (TextUtils.isEmpty(saveImagePath))
                    continue;

                try {
                    File file = new File(saveImagePath);
                    if (NXPUtil.deleteFile(file)) {
                        Intent deleteIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                        sendBroadcast(deleteIntent);
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
            mArrDeleteSentFile.clear();
        }

        dismissLoadingDialog();

        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 11 is the capture started by startActivityForCamera. A successful result answers
        // the pending chooser callback; with no callback pending, the result is passed on to the
        // base class.
        if ((requestCode == 10 || requestCode == 11) && resultCode == Activity.RESULT_OK) {
            if (mFilePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            Uri[] resultUriArray;
            // Camera output is read from imageUri rather than data, because the capture was
            // written to that URI; a picker result with no data string yields an array holding one
            // null.
            if (requestCode == 11) {
                // Camera
                resultUriArray = new Uri[]{imageUri};
            } else if (data == null || TextUtils.isEmpty(data.getDataString())) {
                resultUriArray = new Uri[]{null};
            } else {
                resultUriArray = new Uri[]{Uri.parse(data.getDataString())};
            }
            // The callback is dropped right after it is answered, so a later chooser cannot reuse
            // it.
            mFilePathCallback.onReceiveValue(resultUriArray);
            mFilePathCallback = null;

            // Looks up the file path behind the media store entry so onDestroy can delete it; if
            // the query throws, null is recorded and skipped later.
            if (requestCode == 11 && imageUri != null) {
                // The captured file is removed again when the activity is destroyed
                String path = null;
                try {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(imageUri, proj, null, null, null);
                    path = cursor.getString(cursor.moveToFirst()
                            ? cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA) : 0);
                    cursor.close();
                } catch (Exception e) {e.printStackTrace();}
                mArrDeleteSentFile.add(path);
                imageUri = null;
            }
        } else if (requestCode != 100 || resultCode != Activity.RESULT_OK) {
            if (requestCode == 11 && imageUri != null) {
                getContentResolver().delete(imageUri, null, null);
                imageUri = null;
            }
            setImageUploadCancel();
            super.onActivityResult(requestCode, resultCode, data);
        } else if (data != null) {
            // Pass the certification result to the page's callback function
            String callbackfunc = data.getStringExtra("callbackfunc");
            String certifyResp = data.getStringExtra("certifyResp");
            String crypt = data.getStringExtra("crypt");
            // callbackfunc, certifyResp and crypt must all be present, because each is trimmed;
            // values done, r and c give javascript:done('r','c');
            mWebView.loadUrl("javascript:" + callbackfunc.trim() + "('" + certifyResp.trim() + "','" + crypt.trim() + "');");
        }
    }

    /**
     * Answers any pending chooser with null, which the WebView takes as a cancelled choice, then
     * clears it; with nothing pending it only clears the field.
     */
    public final void setImageUploadCancel() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = null;
    }

    /**
     * Media store entry the camera writes into; set in startActivityForCamera and cleared once
     * onActivityResult has used or deleted it.
     */
    public Uri imageUri;
    public final void startActivityForCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

        // The camera writes the capture into this new gallery entry
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "NXP Photo");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
        // The entry is created empty before the capture, which is why a cancelled capture must
        // delete it in onActivityResult.
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 11);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 2 launches the camera when the first result is granted; any denial ends in a
        // toast or a dialog that links to settings instead.
        switch (requestCode) {
            case 2:
                // 사용자가 권한을 허용했다면 카메라 앱 실행
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForCamera();
                    return;
                }

                // On API 33 and later, as on older versions, a rationale for either storage
                // permission means a short toast and a cancelled upload; otherwise a dialog offers
                // the app's settings page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(
                                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(this, R.string.sbfriend_chat_camera_permission_tiramisu_message1, Toast.LENGTH_SHORT).show();
                        setImageUploadCancel();
                    } else {
                        SpannableStringBuilder sb1 = new SpannableStringBuilder(
                                getString(R.string.sbfriend_chat_camera_permission_tiramisu_message1));
                        ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor("#1667E2"));
                        // The span offsets are fixed positions in the string resource; they must
                        // stay within its length, or setSpan throws IndexOutOfBoundsException.
                        sb1.setSpan(fcs1, 38, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        SpannableStringBuilder sb2 = new SpannableStringBuilder(
                                getString(R.string.external_storage_rejection_dialog_message2));
                        // AbsoluteSizeSpan with dip set to true draws the whole message at 14dp.
                        sb2.setSpan(
                                new AbsoluteSizeSpan(14, true), 0,
                                sb2.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        final NXPAlertDialog mAlert = new NXPAlertDialog(this);
                        mAlert.setSentenceTitle(sb1);
                        mAlert.setMessage(sb2);

                        // The settings intent targets this package's details page and starts in a
                        // new task.
                        mAlert.setPositiveButton(R.string.permission_setting, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(
                                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + getPackageName()));
                                i.addCategory(Intent.CATEGORY_DEFAULT);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                mAlert.dismiss();
                            }
                        });

                        // Cancel dismisses the dialog and answers the chooser with null, so the
                        // page is not left waiting.
                        mAlert.setNegativeButton(R.string.cancel_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlert.dismiss();
                                setImageUploadCancel();
                            }
                        });
                        mAlert.show();
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, R.string.sbfriend_chat_camera_permission_message1, Toast.LENGTH_SHORT).show();
                    setImageUploadCancel();
                } else {
                    SpannableStringBuilder sb1 = new SpannableStringBuilder(
                            getString(R.string.sbfriend_chat_camera_permission_message1));
                    ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor("#1667E2"));
                    // Two ranges are coloured here; as in the other dialog, both must fit within
                    // the resource text's length.
                    sb1.setSpan(fcs1, 38, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#1667E2"));
                    sb1.setSpan(fcs2, 49, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableStringBuilder sb2 = new SpannableStringBuilder(
                            getString(R.string.sbfriend_chat_camera_permission_message2));
                    // Same size span as in the other branch; the end is the resource text's
                    // length, which equals sb2.length().
                    sb2.setSpan(
                            new AbsoluteSizeSpan(14, true), 0,
                            getString(R.string.sbfriend_chat_camera_permission_message2).length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    final NXPAlertDialog mAlert = new NXPAlertDialog(this);
                    mAlert.setSentenceTitle(sb1);
                    mAlert.setMessage(sb2);
                    mAlert.setPositiveButton(R.string.permission_setting, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + getPackageName()));
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            mAlert.dismiss();
                        }
                    });

                    mAlert.setNegativeButton(R.string.cancel_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAlert.dismiss();
                            setImageUploadCancel();
                        }
                    });
                    mAlert.show();
                }
                break;
        }
    }

    /**
     * Back steps through the topmost pop-up first, closing it when it has no history. Then it
     * steps through the main web view, and only after that leaves through the base class.
     */
    @Override
    public final void handleBackPress() {
        if (mNewWebViewList.size() > 0) {
            if (mNewWebView.canGoBack()) {
                WebBackForwardList list = mNewWebView.copyBackForwardList();
                // If the entry just behind the current one is the sign-in page, back exits
                // instead. For example, history [home, signin, page] at index 2 checks index 1 and
                // calls the base handler.
                if (list.getCurrentIndex() > 0 && list.getItemAtIndex(list.getCurrentIndex()-1).getUrl().contains("signin.callalin.com")) {
                    super.handleBackPress();
                } else {
                    mNewWebView.goBack();
                }
            } else {
                onCloseWindow(mNewWebView);
            }
        } else if (mWebView != null && mWebView.canGoBack()) {
            WebBackForwardList list = mWebView.copyBackForwardList();
            if (list.getCurrentIndex() > 0 && list.getItemAtIndex(list.getCurrentIndex()-1).getUrl().contains("signin.callalin.com")) {
                super.handleBackPress();
            } else {
                mWebView.goBack();
            }
        } else {
            super.handleBackPress();
        }
    }
}
