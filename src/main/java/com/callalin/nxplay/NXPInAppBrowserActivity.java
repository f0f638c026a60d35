/*
 * Hosts a WebView that opens the url from the intent's "linkurl" extra, with toolbar buttons for
 * back, forward, reload, share and close. Its public fields are state shared with
 * NXPInAppBrowserChromeClient and the JavaScript interface: pending upload callbacks, the camera
 * image Uri, the full-screen video view, and the share and download values. An upload starts with
 * a dialog choice, goes through a permission request (code 2), a camera launch (11) or a gallery
 * pick (10), and ends in onActivityResult, which answers the pending callback or releases it
 * through setImageUploadCancel. Files of camera images sent to the page are deleted in onDestroy.
 */
package com.callalin.nxplay;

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
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.fsn.cauly.Y.t1;
import com.fsn.cauly.Y.w1$b;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.network.NXDownloadManager;
import com.callalin.nxplay.util.NXPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NXPInAppBrowserActivity extends NXPActivity implements View.OnClickListener {

    /** Read by the merged listeners before they use the class (a release build's init marker). */
    public static int $r8$clinit;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread, so tasks posted here from the JavaScript interface run on the UI thread.
     */
    public final Handler mHandler = new Handler();

    public String mLinkUrl;

    public WebView mWebView;

    /**
     * Pending Uri[] callback from onShowFileChooser. onActivityResult or setImageUploadCancel
     * answers it once, with the chosen Uri or null, and then sets it to null.
     */
    public ValueCallback mFilePathCallback;

    /**
     * Single-Uri callback stored by the chrome client's openFileChooser overloads.
     * setImageUploadCancel answers it with null and clears it.
     */
    public ValueCallback mUploadMessage;

    public int mRequestCode;

    /**
     * Empty MediaStore row created before the camera starts. On success with a pending callback it
     * is passed to the page and then cleared; on cancel its row is deleted and it is cleared.
     */
    public Uri imageUri;

    public String mShareSubject;

    public String mShareDescription;

    /**
     * Set by downloadGIF to the last path segment of mShareImageUrl.
     */
    public String mDownloadFileName;

    public String mShareImageUrl;

    /**
     * Requested orientation saved when full-screen video starts and reapplied when it ends.
     */
    public int mOriginalOrientation;

    /**
     * Non-null only while a full-screen view from the page is shown. onShowCustomView refuses a
     * second one while it is set, and onDestroy uses it to tear the view down.
     */
    public View mCustomView;

    public WebChromeClient.CustomViewCallback mCustomViewCollback;

    public NXPInAppBrowserActivity$FullscreenHolder mFullscreenContainer;

    public ProgressBar mProgressBar;

    public ImageButton mBtnPrev;

    public ImageButton mBtnNext;

    public ImageButton mBtnReload;

    public ImageButton mBtnShare;

    public ImageButton mBtnClose;

    /**
     * When true, the reload and share buttons are hidden. It is read once from the intent.
     */
    public boolean isTPALogin = false;

    /**
     * Raw list of absolute paths of camera images already handed to the page. An entry is null
     * when the path lookup failed, and onDestroy skips such entries.
     */
    public final ArrayList mArrDeleteSentFile = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // If inflating the layout fails, the activity finishes at once, and the return keeps the
        // rest of onCreate from touching views that do not exist.
        try {
            super.onCreate(savedInstanceState);
            super.setContentView(R.layout.activity_inapp_browser_layout);
        }catch (Exception e) {
            e.printStackTrace();
            this.finish();
            return;
        }

        new PlayLog(this).SendA2SViewLog("InAppBrowser", null, null);

        Intent intent = getIntent();

        if(intent != null) {
            if(intent.hasExtra("linkurl")) {
                mLinkUrl = getIntent().getStringExtra("linkurl");

            }
            if(intent.hasExtra("isTPALogin")){
                isTPALogin = intent.getBooleanExtra("isTPALogin",false);
            }


        }

        // Null, empty and whitespace-only urls all stop here: "  " passes the first check but
        // trims to empty. The return leaves the buttons and mWebView null, which is why onResume,
        // onPause, onDestroy and handleBackPress test mWebView for null.
        if(TextUtils.isEmpty(mLinkUrl) || TextUtils.isEmpty(mLinkUrl.trim())) {
            try {
                NXPAlertDialog alertDialog = new NXPAlertDialog(this);
                alertDialog.setMessage(this.getResources().getString(R.string.inapp_invalid_url));
                // Confirming the error dialog finishes the activity.
                alertDialog.setConfirmButton(this.getResources().getString(R.string.confirm_btn), click -> finish() );
                alertDialog.show();

            }catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        mBtnPrev = findViewById(R.id.btn_menu_prev);
        mBtnNext = findViewById(R.id.btn_menu_next);
        mBtnReload = findViewById(R.id.btn_menu_reload);
        mBtnShare = findViewById(R.id.btn_menu_share);
        mBtnClose = findViewById(R.id.btn_menu_close);
        mBtnPrev.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mBtnReload.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);

        // In this mode the page cannot be reloaded or shared from the toolbar; back, forward and
        // close stay visible.
        if(isTPALogin){
            mBtnReload.setVisibility(View.INVISIBLE);
            mBtnShare.setVisibility(View.INVISIBLE);
        }

        LoadingDialog.getDialog(this, 1);

        if(!mLinkUrl.startsWith("http")) {
            mLinkUrl = "http://" + mLinkUrl;
        }

        mProgressBar = findViewById(R.id.progress);
        mWebView = findViewById(R.id.webview);

        // Scale 1 is a 1 percent initial zoom, which WebView raises to its minimum, so with wide
        // viewport and overview mode the page opens fitted to the screen width.
        mWebView.setInitialScale(1);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        // Geolocation permissions are stored under the app's private files directory. The prompt
        // itself comes from the chrome client.
        mWebView.getSettings().setGeolocationDatabasePath(this.getFilesDir().getPath());
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        // Page script reaches the interface methods through the global object name given here. The
        // object is added before loadUrl so the first page already sees it.
        mWebView.addJavascriptInterface(new NXPInAppBrowserActivity$JavaScriptInterface(this), "NXLiveApp");

        String ua = mWebView.getSettings().getUserAgentString();

        // The suffix is appended to the default agent instead of replacing it, so the page sees
        // the usual WebView string plus this marker.
        mWebView.getSettings().setUserAgentString(ua + " com.callalin.nxplay A");

        // Compatibility mode lets WebView decide by resource type whether insecure content may
        // load on a secure page.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are a per-WebView setting, so the popup WebViews built in the chrome
        // client enable them again for themselves.
        cookieManager.setAcceptThirdPartyCookies(mWebView, true);

        // The chrome client receives this activity and writes its public fields.
        mWebView.setWebChromeClient(new NXPInAppBrowserChromeClient(this));
        mWebView.setWebViewClient(new w1$b(this, 3));

        mWebView.loadUrl(mLinkUrl);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // mWebView is null when onCreate stopped early or after onDestroy.
        if(mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mWebView != null) {
            // pauseTimers stops JavaScript timers for every WebView in the process, not just this
            // one. It is skipped when the activity is finishing.
            if (!this.isFinishing()) {
                mWebView.pauseTimers();
            }

            mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {

        // Full-screen video still showing at destroy is removed from the decor view and its
        // callback is told. These are the same steps as onHideCustomView, except that the
        // orientation is not restored.
        if (mCustomView != null) {
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.removeView(mFullscreenContainer);
            mFullscreenContainer = null;
            mCustomView = null;
            mCustomViewCollback.onCustomViewHidden();
        }

        if(mWebView != null) {
            // Timers paused globally in onPause are resumed before destroy, so other WebViews in
            // the process do not stay paused.
            mWebView.resumeTimers();
            // All cookies of the app-wide CookieManager are removed, not only this page's. flush
            // writes the removal to storage.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            mWebView.destroy();
            mWebView = null;
        }

        // 파일 삭제. (카메라 촬영 이미지)
        if(mArrDeleteSentFile != null && mArrDeleteSentFile.size() > 0) {
            // Entries are cast to String. Null or empty entries are skipped without touching the
            // file system.
            for(Object filePath : mArrDeleteSentFile) {
                if(!TextUtils.isEmpty((String)filePath)) {
                    try {
                        File sdFile = new File((String) filePath);
                        // The media scan broadcast is sent only when the delete reports success,
                        // so the gallery drops the removed image.
                        if(NXPUtil.deleteFile(sdFile)) {
                            // 미디어 스캐닝
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(sdFile)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            mArrDeleteSentFile.clear();
        }

        this.dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void handleBackPress() {
        if(mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }
        else
            super.handleBackPress();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_menu_prev:
                // Prev reuses handleBackPress, so on the first page it acts like back. Next, by
                // contrast, does nothing without forward history.
                handleBackPress();
                break;
            case R.id.btn_menu_next:
                if(mWebView != null && mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;
            case R.id.btn_menu_reload:
                if(mWebView != null)
                    mWebView.reload();
                break;
            case R.id.btn_menu_share:
                // Two options are offered in this order: copying the link, then opening another
                // browser. The item listener is given this activity and the value 2.
                try {
                    ArrayList arrSelection = new ArrayList<>();
                    arrSelection.add(getResources().getString(R.string.inapp_copy_link2));
                    arrSelection.add(getResources().getString(R.string.inapp_another_browser2));

                    NXPListAlertDialog alertDialog = new NXPListAlertDialog(this, arrSelection);
                    alertDialog.mOnItemClickListener = new QrDecodeCallback(this, 2);
                    alertDialog.show();

                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_menu_close:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the one imageChooser uses for both the camera request and the storage request.
        switch (requestCode) {
            case 2:
                // Only grantResults[0] is read; for the two-permission storage request that is
                // READ_EXTERNAL_STORAGE. A grant of either request goes straight to
                // startActivityForCamera.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForCamera();
                }
                else {
                    // Android 13 and later get a different message string; the branch logic is the
                    // same.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Both rationales being false is what the framework reports after the user
                        // chose not to be asked again, so a dialog offers the settings screen.
                        // Otherwise a short toast is shown and the upload is released.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            SpannableStringBuilder sentenceTitle = new SpannableStringBuilder(getString(R.string.sbfriend_chat_camera_permission_tiramisu_message1));
                            // Offsets 38 to 43 are fixed character positions in the localized
                            // string. Every translation must be at least 43 characters long, or
                            // setSpan throws IndexOutOfBoundsException.
                            sentenceTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")),38, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            SpannableStringBuilder tv_msg = new SpannableStringBuilder(getString(R.string.external_storage_rejection_dialog_message2));
                            // The whole message is set to 14; the true flag makes that
                            // density-independent pixels rather than raw pixels.
                            tv_msg.setSpan(new AbsoluteSizeSpan(14, true),0, tv_msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            NXPAlertDialog alertDialog = new NXPAlertDialog(this);
                            alertDialog.setSentenceTitle(sentenceTitle);
                            alertDialog.setMessage(tv_msg);
                            // Only the cancel button releases the pending upload; the settings
                            // button leaves it pending.
                            alertDialog.setPositiveButton(R.string.permission_setting,click -> openPermissionSettings());
                            alertDialog.setNegativeButton(R.string.cancel_btn, click -> setImageUploadCancel());
                            alertDialog.show();
                        }
                        else {
                            // 일반 Toast 메세지
                            Toast.makeText(this, R.string.sbfriend_chat_camera_permission_tiramisu_message1, Toast.LENGTH_SHORT).show();
                            // 이미지 선택 취소
                            setImageUploadCancel();
                        }
                    }
                    else {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            SpannableStringBuilder sentenceTitle = new SpannableStringBuilder(getString(R.string.sbfriend_chat_camera_permission_message1));
                            // Two ranges are coloured here, 38 to 45 and 49 to 53, so this string
                            // must be at least 53 characters long.
                            sentenceTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")), 38, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sentenceTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")), 49, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            SpannableStringBuilder tv_msg = new SpannableStringBuilder(getString(R.string.sbfriend_chat_camera_permission_message2));
                            // The end offset is the length of the same string fetched again, equal
                            // to tv_msg.length().
                            tv_msg.setSpan(new AbsoluteSizeSpan(14, true), 0, getString(R.string.sbfriend_chat_camera_permission_message2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            NXPAlertDialog alertDialog = new NXPAlertDialog(this);
                            alertDialog.setSentenceTitle(sentenceTitle);
                            alertDialog.setMessage(tv_msg);
                            alertDialog.setPositiveButton(R.string.permission_setting, click -> openPermissionSettings());
                            alertDialog.setNegativeButton(R.string.cancel_btn, click -> setImageUploadCancel());
                            alertDialog.show();
                        } else {
                            // 일반 Toast 메세지
                            Toast.makeText(this, R.string.sbfriend_chat_camera_permission_message1, Toast.LENGTH_SHORT).show();
                            // 이미지 선택 취소
                            setImageUploadCancel();
                        }
                    }
                }
        }
    }

    /**
     * An empty MediaStore row is inserted first and its Uri is passed as EXTRA_OUTPUT, so the
     * camera app writes the full image there. The Uri is kept in imageUri for onActivityResult
     * under request 11.
     */
    public void startActivityForCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "NXP Photo");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 11);
    }

    /**
     * Answering with null tells the page no file was picked. Both fields are then cleared so a
     * later request starts fresh.
     */
    public void setImageUploadCancel() {
        if(mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        if(mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
        mFilePathCallback = null;
        mUploadMessage = null;
    }

    // 공유 이미지 URL의 마지막 경로를 파일 이름으로 다운로드
    public void downloadGIF() {
        // The loading dialog is shown before the download starts, and the download listener is
        // given this activity.
        showLoadingDialog();
        List<String> pathSegments = Uri.parse(mShareImageUrl).getPathSegments();
        mDownloadFileName = pathSegments.get(pathSegments.size() - 1);
        NXDownloadManager downloadManager = new NXDownloadManager();
        downloadManager.downloadFile(this, mShareImageUrl, mDownloadFileName, new NXPInAppBrowserActivity$GifDownloadListener(this));
        // A second task, built from the download manager, runs 5000 ms later on the UI thread.
        mHandler.postDelayed(new t1(downloadManager, 23), 5000L);
    }

    @Override
    public void finish(boolean isNeedBroadcast) {
        if(isNeedBroadcast) {
            Intent intent = new Intent();
            intent.putExtra("isBroadcastReceiverFinish", true);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish(isNeedBroadcast);
    }

    // 11: 카메라 촬영, 10: 파일 선택, 100: 인증 결과
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success for camera (11) or gallery (10). Every other code, and every non-OK result,
        // falls to the last branch, except a successful 100.
        if((requestCode == 11 || requestCode == 10) && resultCode == Activity.RESULT_OK) {
            // With no Uri[] callback pending, the result goes to super and the method returns, so
            // imageUri is neither reset nor queued for deletion.
            if(mFilePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            else {
                Uri[] uris = null;
                if(requestCode == 11) {
                    // The camera wrote into imageUri through EXTRA_OUTPUT, so the result intent is
                    // not read.
                    uris = new Uri[]{imageUri};
                }
                else {
                    // A missing data intent or an empty data string still yields a one-element
                    // array holding null.
                    uris = new Uri[]{ data != null && !TextUtils.isEmpty(data.getDataString()) ? Uri.parse(data.getDataString()) : null};
                }

                // Answered, then cleared so a later chooser does not reuse it.
                mFilePathCallback.onReceiveValue(uris);
                mFilePathCallback = null;
            }

            if(requestCode == 11) {
                if(imageUri != null) {
                    String imageAbsoultePath = null;
                    try {
                        String[] proj = { MediaStore.Images.Media.DATA };
                        Cursor actualImageCursor = this.getContentResolver().query(imageUri, proj, null, null, null);
                        // The projection has one column, so the index is 0 whether moveToFirst
                        // succeeds or not. Any exception here leaves the path null, and that null
                        // is still added below.
                        imageAbsoultePath = actualImageCursor.getString(actualImageCursor.moveToFirst() ? actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA) : 0);
                        actualImageCursor.close();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 업로드 후 해당 이미지 파일 삭제.
                    mArrDeleteSentFile.add(imageAbsoultePath);

                    // Reset so a later cancel does not delete the row already delivered to the
                    // page.
                    imageUri = null;
                }
            }
        }else if((requestCode == 100 && resultCode == Activity.RESULT_OK)) {
            if(data != null) {
                String callback = data.getStringExtra("callbackfunc");
                String cert = data.getStringExtra("certifyResp");
                String crypt = data.getStringExtra("crypt");
                mWebView.loadUrl("javascript:" + callback.trim() + "('" + cert.trim() + "','" + crypt.trim() + "');");
            }
        } else {
            // FileChooser를 실행했는데 선택하지 않았을 경우, 콜백을 해제해 준다
            if(requestCode == 11 && imageUri != null) {
                // Removes the empty MediaStore row inserted by startActivityForCamera, so no blank
                // image remains.
                getContentResolver().delete(imageUri, null, null);
                imageUri = null;
            }
            // Runs for every result not handled above, whatever its request code, so any pending
            // upload is released.
            setImageUploadCancel();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
