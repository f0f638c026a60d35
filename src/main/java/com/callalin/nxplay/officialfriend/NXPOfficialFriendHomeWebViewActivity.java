/*
 * Shows the web page named by the launching intent's "linkurl" extra in a WebView, with a slide-up
 * bottom menu, an unread-chat badge for the "playID" extra, and a top menu for copying the link or
 * opening it in another app. onCreate checks the URL, registers the chat-count receiver, wires the
 * menu animations and buttons, configures the WebView and its chrome client, and loads the page
 * last. A page's file request enters onShowFileChooser, which stores mFilePathCallback and shows a
 * chooser dialog. A camera capture from startActivityForCamera returns to onActivityResult under
 * FILECHOOSER_LOLLIPOP_REQ_CODE, which answers the callback with imageUri. The path of each camera
 * image sent this way is queued in mArrDeleteSentFile, and those files are deleted in onDestroy.
 * The click listeners and the animation listeners share isShowBottomMenu and
 * isBottomMenuAnimationRunning, so a click is ignored while a menu animation runs.
 */
package com.callalin.nxplay.officialfriend;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fsn.cauly.Y.a0;
import com.fsn.cauly.Y.v;
import com.fsn.cauly.Y.v0;
import com.fsn.cauly.Y.w1$b;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPInAppBrowserActivity$2$2;
import com.callalin.nxplay.NXPInAppBrowserActivity$2$6;
import com.callalin.nxplay.NXPInAppBrowserActivity$FullscreenHolder;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.ar.NXArMapActivity$16;
import com.callalin.nxplay.browser.NXWebViewClient;
import com.callalin.nxplay.chat.SoftKeyboardDectectorView;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.util.NXPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.chromium.net.UploadDataProviders$2;

/**
 * Extends NXPActivity, whose handleBackPress is the fallback once neither the open menu nor the
 * web history takes a back press.
 */
public class NXPOfficialFriendHomeWebViewActivity extends NXPActivity {

    /**
     * Result code for the image picker started by the one-argument openFileChooser; the picked URI
     * is read from the returned intent.
     */
    private static final int FILECHOOSER_NORMAL_REQ_CODE = 10;
    /**
     * Result code for the camera capture from startActivityForCamera; the photo's URI comes from
     * imageUri, not from the returned intent.
     */
    private static final int FILECHOOSER_LOLLIPOP_REQ_CODE = 11;

    /**
     * Pending callback from onShowFileChooser; it gets one onReceiveValue call and is then set to
     * null, so a later request never answers an old one.
     */
    public ValueCallback mFilePathCallback;
    /**
     * Set by the openFileChooser overloads; in this file it is only answered, with null, by
     * setImageUploadCancel.
     */
    public ValueCallback mUploadMessage;

    /**
     * MediaStore row inserted by startActivityForCamera for the camera to write into; it is set to
     * null once delivered, or deleted on a failed capture.
     */
    public Uri imageUri;

    /**
     * Layout params of the title bar, read once in onCreate after mLayoutTitle is found.
     */
    public ViewGroup.MarginLayoutParams mlp;

    public ProgressBar mProgressBar;
    public WebView mWebView;
    public TextView mTitleText;
    public TextView mUrlText;

    public View mLayoutMenuBehind;
    public View mLayoutMenuList;
    public View mLayoutTitle;
    public View mLayoutPrev;

    /**
     * A non-null mCustomView means a fullscreen view is attached to the decor view inside
     * mFullscreenContainer, and mCustomViewCollback must be told when it is removed.
     */
    public View mCustomView;
    public NXPInAppBrowserActivity$FullscreenHolder mFullscreenContainer;
    public WebChromeClient.CustomViewCallback mCustomViewCollback;
    public int mOriginalOrientation;
    public String mLinkUrl;
    public String mPlayID;

    public ImageView img_character_r;
    public View layout_bottomMenuList;
    public View layout_bottomMenu_up;
    public View layout_bottomMenu_down;
    public View btn_downBottomMenu;
    public View temp_bottom;

    /**
     * True only after the slide-up animation has ended; it decides whether folding the menu
     * scrolls the page back.
     */
    public boolean isShowBottomMenu;
    /**
     * Set by a click before an animation starts and cleared in its end listener, so clicks during
     * the 150 ms animation are ignored.
     */
    public boolean isBottomMenuAnimationRunning;

    public View btn_goChat;
    public View btn_goSecurity;
    public View btn_goNxCash;

    public TextView txt_chatCount;
    public ChatCountReceiver mChatCountReceiver;

    /**
     * File paths of camera photos already handed to the page; a failed path lookup adds null,
     * which onDestroy skips.
     */
    public final ArrayList mArrDeleteSentFile = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_officialfriend_home_webview_layout);

        // Logs a view event under "CustomWebView" before the URL is checked, so an invalid link is
        // still logged.
        PlayLog a2s = new PlayLog(this);
        a2s.SendA2SViewLog("CustomWebView", null, null);

        // Missing extras leave mLinkUrl or mPlayID null.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("linkurl")) {
                mLinkUrl = intent.getStringExtra("linkurl");
            }
            if (intent.hasExtra("playID")) {
                mPlayID = intent.getStringExtra("playID");
            }
        }
        // A null, empty or whitespace-only URL shows a dialog whose confirm button finishes the
        // activity; the early return leaves mChatCountReceiver and mWebView null, which the null
        // checks in onDestroy rely on.
        if (TextUtils.isEmpty(mLinkUrl) || TextUtils.isEmpty(mLinkUrl.trim())) {
            try {
                NXPAlertDialog dialog = new NXPAlertDialog(this);
                dialog.setMessage(getResources().getString(R.string.inapp_invalid_url));
                dialog.setConfirmButton(getResources().getString(R.string.confirm_btn), new NXPAlertDialog.HashExceptionDialogClickListener(dialog) {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        finish();
                    }
                });
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (!mLinkUrl.startsWith("http")) {
            mLinkUrl = "http://" + mLinkUrl;
        }

        // Not exported, so it gets only this app's broadcasts; it is unregistered in onDestroy.
        mChatCountReceiver = new ChatCountReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE");
        ContextCompat.registerReceiver(this, mChatCountReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        img_character_r = findViewById(R.id.img_character_r);
        layout_bottomMenuList = findViewById(R.id.layout_bottomMenuList);
        layout_bottomMenu_up = findViewById(R.id.layout_bottomMenu_up);
        layout_bottomMenu_down = findViewById(R.id.layout_bottomMenu_down);
        layout_bottomMenuList = findViewById(R.id.layout_bottomMenuList);
        btn_downBottomMenu = findViewById(R.id.btn_downBottomMenu);
        temp_bottom = findViewById(R.id.temp_bottom);

        // Slide distance for both menu animations: anim moves the menu up from menuHeight below
        // its place to rest, and anim2 moves it from rest down by menuHeight.
        float menuHeight = v.convertDpToPixel(NXPOfficialFriendHomeWebViewActivity.this, 73);
        final TranslateAnimation anim = new TranslateAnimation(0, 0, menuHeight, 0);
        anim.setDuration(150);
        // fillAfter keeps the menu at the animation's end position instead of jumping back.
        anim.setFillAfter(true);
        anim.setInterpolator(new OvershootInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The menu is made visible before it moves, and the folded bar is hidden, so the
                // whole slide is seen.
                img_character_r.setVisibility(View.VISIBLE);
                layout_bottomMenuList.setVisibility(View.VISIBLE);
                layout_bottomMenu_up.setVisibility(View.VISIBLE);
                btn_downBottomMenu.setVisibility(View.VISIBLE);
                layout_bottomMenu_down.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The WebView's bottom margin grows to the value converted from 83 and the page
                // scrolls by the same amount, so content near the bottom edge stays in view above
                // the menu.
                isBottomMenuAnimationRunning = false;
                isShowBottomMenu = true;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
                layoutParams.bottomMargin = (int) v.convertDpToPixel(NXPOfficialFriendHomeWebViewActivity.this, 83);
                mWebView.setLayoutParams(layoutParams);
                mWebView.scrollBy(0, (int) v.convertDpToPixel(NXPOfficialFriendHomeWebViewActivity.this, 83));

            }
        });

        // Folding animation; it has no overshoot, so the menu does not bounce past its hidden
        // position.
        final TranslateAnimation anim2 = new TranslateAnimation(0, 0, 0, menuHeight);
        anim2.setDuration(150);
        anim2.setFillAfter(true);
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only after the slide ends are the menu views hidden and the folded bar shown, so
                // the menu stays visible while it slides down.
                layout_bottomMenu_up.setVisibility(View.GONE);
                img_character_r.setVisibility(View.GONE);
                layout_bottomMenuList.setVisibility(View.GONE);
                layout_bottomMenu_down.setVisibility(View.VISIBLE);
                btn_downBottomMenu.setVisibility(View.GONE);
                isBottomMenuAnimationRunning = false;

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
                layoutParams.bottomMargin = (int) v.convertDpToPixel(NXPOfficialFriendHomeWebViewActivity.this, 10);
                mWebView.setLayoutParams(layoutParams);
                // The page is scrolled back only if anim had shifted it; when the menu was never
                // shown by anim, isShowBottomMenu is false and no scroll is done.
                if (isShowBottomMenu) {
                    mWebView.scrollBy(0, (int) v.convertDpToPixel(NXPOfficialFriendHomeWebViewActivity.this, 83) * -1);
                }
                isShowBottomMenu = false;
            }
        });
        layout_bottomMenu_down.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Both views run the same Animation instance so they move together; the flag keeps
                // another tap from restarting it partway through.
                if (!isBottomMenuAnimationRunning) {
                    isBottomMenuAnimationRunning = true;
                    layout_bottomMenu_up.startAnimation(anim);
                    layout_bottomMenuList.startAnimation(anim);
                }
            }
        });
        btn_downBottomMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isBottomMenuAnimationRunning) {
                    isBottomMenuAnimationRunning = true;
                    layout_bottomMenu_up.startAnimation(anim2);
                    layout_bottomMenuList.startAnimation(anim2);
                }
            }
        });
        new Handler().postDelayed(new v0(this, anim2, 22), 1000);
        // The detector is added over the content at full window size, and mContext is set directly
        // before its keyboard shown and hidden callbacks are attached.
        SoftKeyboardDectectorView softKeyboardDecector = new SoftKeyboardDectectorView(this, null);
        softKeyboardDecector.mContext = this;
        addContentView(softKeyboardDecector, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        softKeyboardDecector.setOnShownKeyboard(new UploadDataProviders$2(this, 9));

        softKeyboardDecector.setOnHiddenKeyboard(new NXArMapActivity$16(this, 18));

        btn_goChat = findViewById(R.id.btn_goChat);
        // The three buttons and the menu backdrop share one listener class, told apart by the
        // second constructor argument 0 to 3.
        btn_goChat.setOnClickListener(new NXPOfficialFriendHomeWebViewActivity$9(this, 0));

        btn_goSecurity = findViewById(R.id.btn_goSecurity);
        btn_goSecurity.setOnClickListener(new NXPOfficialFriendHomeWebViewActivity$9(this, 1));

        btn_goNxCash = findViewById(R.id.btn_goNxCash);
        btn_goNxCash.setOnClickListener(new NXPOfficialFriendHomeWebViewActivity$9(this, 2));

        txt_chatCount = (TextView) findViewById(R.id.txt_chatCount);

        // Runs after txt_chatCount is found, because setIndividualTalkCount writes to that view.
        setIndividualTalkCount(mPlayID);

        mWebView = (WebView) findViewById(R.id.webview);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mTitleText = (TextView) findViewById(R.id.titleText);
        mUrlText = (TextView) findViewById(R.id.urlText);
        mLayoutMenuBehind = findViewById(R.id.ly_menu_behind);
        mLayoutMenuList = findViewById(R.id.ly_menu_list);
        mLayoutPrev = findViewById(R.id.ly_prev);

        mLayoutMenuBehind.setOnClickListener(new NXPOfficialFriendHomeWebViewActivity$9(this, 3));
        mLayoutTitle = findViewById(R.id.ly_title);
        mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();

        // JavaScript, DOM storage and multiple windows let a page open new windows, and
        // window.open then reaches onCreateWindow below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // Wide viewport with overview mode starts the page zoomed out to fit the screen width.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);

        // Geolocation
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());

        mWebView.getSettings().setDatabaseEnabled(true);

        // Pinch zoom stays on via built-in zoom controls while the on-screen zoom buttons are
        // hidden.
        mWebView.getSettings().setDisplayZoomControls(false);

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        // Compatibility mode lets some insecure subresources load on a secure page instead of
        // blocking all of them.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        CookieManager insCookieManager = CookieManager.getInstance();
        // Third-party cookies are also accepted; every cookie is removed again in onDestroy.
        insCookieManager.setAcceptCookie(true);

        insCookieManager.setAcceptThirdPartyCookies(mWebView, true);

        mWebView.setWebChromeClient(new WebChromeClient() {

            // Shows a two-entry list, camera then gallery image, under the menu title; the item
            // listener gets the activity and the cancel listener gets this chrome client.
            public void imageChooser() {
                ArrayList list = new ArrayList();
                list.add(getResources().getString(R.string.webview_fileupload_camera));
                list.add(getResources().getString(R.string.webview_fileupload_image));

                NXPListAlertDialog dialog = new NXPListAlertDialog(NXPOfficialFriendHomeWebViewActivity.this, list);
                dialog.setTitle(getResources().getString(R.string.menu_title));
                dialog.mOnItemClickListener = new NXArMapActivity$16(NXPOfficialFriendHomeWebViewActivity.this, 17);
                dialog.setOnCancelListener(new NXPInAppBrowserActivity$2$6(this, 4));
                dialog.show();
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                // The new window's WebView is not added to any layout; it gets its own
                // NXWebViewClient and is handed back through the transport, and returning true
                // tells WebView a window was made.
                final WebView ww = new WebView(NXPOfficialFriendHomeWebViewActivity.this);
                ww.setWebViewClient(new NXWebViewClient(this, ww, 6));

                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(ww);
                resultMsg.sendToTarget();

                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {

                // An earlier request that was never answered gets null before it is replaced, so
                // that earlier request still gets its one answer.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }

                mFilePathCallback = filePathCallback;
                imageChooser();

                // Returning true tells WebView this code will answer filePathCallback itself.
                return true;
            }

            // Opens the system picker for images directly under FILECHOOSER_NORMAL_REQ_CODE,
            // unlike the other overloads, which show imageChooser.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(i, FILECHOOSER_NORMAL_REQ_CODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // An empty capture value is passed, so this overload behaves like the
                // three-argument one.
                openFileChooser(uploadMsg, acceptType, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                imageChooser();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                try {
                    // The site's origin is put in front of the description text; the allow and
                    // cancel buttons hand the callback and origin to the listener with 6 and 7.
                    NXPAlertDialog dialog = new NXPAlertDialog(NXPOfficialFriendHomeWebViewActivity.this);
                    dialog.setTitle(R.string.inapp_gps_access_title);
                    dialog.setMessage(origin + getResources().getString(R.string.inapp_gps_access_desc));
                    dialog.setPositiveButton(getResources().getString(R.string.inapp_gps_allow), new NXPInAppBrowserActivity$2$2(callback, origin, dialog, 6));
                    dialog.setNegativeButton(getResources().getString(R.string.cancel_btn), new NXPInAppBrowserActivity$2$2(callback, origin, dialog, 7));
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // WebView reports progress from 0 to 100, which is passed straight to the bar.
                mProgressBar.setProgress(progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // A null or empty title shows "UnTitled"; the URL label is refreshed from the
                // view's current URL each time a title arrives.
                if (TextUtils.isEmpty(title)) {
                    mTitleText.setText("UnTitled");
                } else {
                    mTitleText.setText(title);
                }
                mUrlText.setText(view.getUrl());
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // While a fullscreen view is already shown, a new one is refused by calling its
                // callback at once.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                // The orientation is saved so onHideCustomView and this method set it back to the
                // same value.
                mOriginalOrientation = getRequestedOrientation();

                FrameLayout decor = (FrameLayout) getWindow().getDecorView();
                // The holder goes into the decor view on a black background, so the video covers
                // the title bar and menus too.
                mFullscreenContainer = new NXPInAppBrowserActivity$FullscreenHolder(NXPOfficialFriendHomeWebViewActivity.this, 5);
                mFullscreenContainer.setBackgroundColor(ContextCompat.getColor(NXPOfficialFriendHomeWebViewActivity.this, R.color.black));
                mFullscreenContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT);

                decor.addView(mFullscreenContainer, ViewGroup.LayoutParams.MATCH_PARENT);
                mCustomView = view;
                mCustomViewCollback = callback;
                setRequestedOrientation(mOriginalOrientation);
            }

            @Override
            public void onHideCustomView() {
                // Does nothing when no view is shown, so a repeated hide does not remove or notify
                // twice.
                if (mCustomView == null) {
                    return;
                }

                FrameLayout decor = (FrameLayout) getWindow().getDecorView();
                // Detach and clear the fields first, then notify WebView, so a nested call finds
                // mCustomView null and returns.
                decor.removeView(mFullscreenContainer);
                mFullscreenContainer = null;
                mCustomView = null;
                mCustomViewCollback.onCustomViewHidden();
                setRequestedOrientation(mOriginalOrientation);
            }
        });

        mWebView.setWebViewClient(new w1$b(this, 10));
        // Loaded last, so every setting and client above is in place before the first request.
        mWebView.loadUrl(mLinkUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result code 12123 with RESULT_OK closes this activity.
        if (requestCode == 12123 && resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, intent);
            finish();
            return;
        }
        if ((requestCode == FILECHOOSER_LOLLIPOP_REQ_CODE || requestCode == FILECHOOSER_NORMAL_REQ_CODE) && resultCode == RESULT_OK) {
            // With no pending callback, for example after a pick started by openFileChooser, which
            // only sets mUploadMessage, nothing is delivered.
            if (mFilePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            Uri[] uris = null;
            if (requestCode == FILECHOOSER_LOLLIPOP_REQ_CODE) {
                // The capture wrote to imageUri through EXTRA_OUTPUT, so that URI is sent; a
                // picker result with an empty data string sends an array holding one null.
                uris = new Uri[]{imageUri};
            } else {
                uris = new Uri[]{intent != null && !TextUtils.isEmpty(intent.getDataString()) ? Uri.parse(intent.getDataString()) : null};
            }
            // Delivered once and cleared, so setImageUploadCancel later cannot answer the same
            // request again.
            mFilePathCallback.onReceiveValue(uris);
            mFilePathCallback = null;

            // 실제 업로드된 카메라 촬영 이미지 삭제
            if (requestCode == FILECHOOSER_LOLLIPOP_REQ_CODE && imageUri != null) {
                String filePath = null;
                Cursor cursor = null;
                try {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Looks up the file path in the DATA column of the new MediaStore row; when
                    // moveToFirst is false, column index 0 is read instead.
                    cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
                    int columnIndex = cursor.moveToFirst() ? cursor.getColumnIndexOrThrow(filePathColumn[0]) : 0;
                    filePath = cursor.getString(columnIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // Any exception above leaves filePath null, and it is still queued; onDestroy
                // skips empty entries.
                mArrDeleteSentFile.add(filePath);
                // Cleared so a later failed capture does not delete the row of a photo already
                // sent.
                imageUri = null;
            }
            return;
        } else {
            // Every result not handled above lands here, including other request codes and any
            // non-OK result; a failed capture deletes its empty MediaStore row.
            if (requestCode == FILECHOOSER_LOLLIPOP_REQ_CODE && imageUri != null) {
                getContentResolver().delete(imageUri, null, null);
                imageUri = null;
            }
            // Answers any pending upload with null so the page's file input is not left waiting;
            // for example a 12123 result that is not OK also cancels it.
            setImageUploadCancel();
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        // A fullscreen view still shown is detached and WebView is told it is hidden before the
        // WebView is destroyed.
        if (mCustomView != null) {
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.removeView(mFullscreenContainer);
            mFullscreenContainer = null;
            mCustomView = null;
            mCustomViewCollback.onCustomViewHidden();
        }

        if (mWebView != null) {
            // pauseTimers acts on every WebView in the process, so timers are resumed before this
            // one is destroyed rather than left paused.
            mWebView.resumeTimers();

            // Every cookie in the shared store is removed, and flush writes the empty state to
            // storage.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();

            mWebView.destroy();
            mWebView = null;
        }

        // Null when the URL check returned early, so there is nothing to unregister then.
        if (mChatCountReceiver != null) {
            unregisterReceiver(mChatCountReceiver);
        }

        // 촬영한 이미지 파일 삭제
        if (mArrDeleteSentFile != null && mArrDeleteSentFile.size() > 0) {
            for (Iterator it = mArrDeleteSentFile.iterator(); it.hasNext(); ) {
                String strFilPath = (String) it.next();
                if (TextUtils.isEmpty(strFilPath)) {
                    continue;
                }

                try {
                    File file = new File(strFilPath);
                    // For each file that NXPUtil.deleteFile reports deleted, a media scan of its
                    // file URI is broadcast so the media index drops the entry.
                    if (NXPUtil.deleteFile(file)) {
                        Uri contentUri = Uri.fromFile(file);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                        sendBroadcast(mediaScanIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Emptied after the loop so a later pass would not try the same paths again.
            mArrDeleteSentFile.clear();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mWebView != null) {
            // When finishing, the process-wide timers are left running for other WebViews; only
            // this view's own onPause still runs.
            if (!isFinishing()) {
                mWebView.pauseTimers();
            }
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mWebView != null) {
            // Timers are resumed every time, which undoes a pauseTimers from onPause.
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }

    @Override
    public void handleBackPress() {
        // Priority order: an open top menu is closed first, then web history goes back one page,
        // and only after that does the parent handle the press.
        if (mLayoutMenuList != null && mLayoutMenuList.getVisibility() == View.VISIBLE) {
            mLayoutMenuBehind.setVisibility(View.GONE);
            mLayoutMenuList.setVisibility(View.GONE);
            return;
        }

        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.handleBackPress();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request code 2 is the one whose grant starts startActivityForCamera.
        if (requestCode == 2) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForCamera();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // When neither storage permission would show a rationale, a dialog points to
                    // the app's settings screen; otherwise a toast is shown and the pending upload
                    // is answered with null.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        SpannableStringBuilder sbTitle = new SpannableStringBuilder(getString(R.string.sbfriend_chat_camera_permission_tiramisu_message1));
                        // Colors a fixed character range of the title string, so the indices must
                        // match that string resource.
                        sbTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")), 38, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        SpannableStringBuilder sbMessage = new SpannableStringBuilder(getString(R.string.external_storage_rejection_dialog_message2));
                        // Sets 14 dip text size across the whole message, since the second
                        // argument marks the size as dip.
                        sbMessage.setSpan(new AbsoluteSizeSpan(14, true), 0, sbMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        NXPAlertDialog dialog = new NXPAlertDialog(this);
                        dialog.setSentenceTitle(sbTitle);
                        dialog.setMessage(sbMessage);
                        dialog.setPositiveButton(R.string.permission_setting, new NXPAlertDialog.HashExceptionDialogClickListener(dialog) {

                            @Override
                            public void onClick(View v) {
                                super.onClick(v);
                                Intent permissionSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A "package:" URI with this app's package name opens this app's
                                // details screen.
                                permissionSetting.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(permissionSetting);
                            }
                        });

                        dialog.setNegativeButton(R.string.cancel_btn, new NXPAlertDialog.HashExceptionDialogClickListener(dialog) {
                            @Override
                            public void onClick(View v) {
                                super.onClick(v);
                            }
                        });

                        dialog.show();
                    } else {
                        Toast.makeText(this, R.string.sbfriend_chat_camera_permission_tiramisu_message1, Toast.LENGTH_SHORT).show();
                        setImageUploadCancel();
                    }
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        SpannableStringBuilder sbTitle = new SpannableStringBuilder(getString(R.string.sbfriend_chat_camera_permission_message1));
                        // Two fixed character ranges of the title string are colored; both depend
                        // on that string's exact text.
                        sbTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")), 38, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sbTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")), 49, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        SpannableStringBuilder sbMessage = new SpannableStringBuilder(getString(R.string.sbfriend_chat_camera_permission_message2));
                        // The span end is the length of the same string fetched again, which
                        // equals sbMessage's length.
                        sbMessage.setSpan(new AbsoluteSizeSpan(14, true), 0, getString(R.string.sbfriend_chat_camera_permission_message2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        NXPAlertDialog dialog = new NXPAlertDialog(this);
                        dialog.setSentenceTitle(sbTitle);
                        dialog.setMessage(sbMessage);
                        dialog.setPositiveButton(R.string.permission_setting, new NXPAlertDialog.HashExceptionDialogClickListener(dialog) {

                            @Override
                            public void onClick(View v) {
                                super.onClick(v);
                                Intent permissionSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                permissionSetting.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(permissionSetting);
                            }
                        });

                        dialog.setNegativeButton(R.string.cancel_btn, new NXPAlertDialog.HashExceptionDialogClickListener(dialog) {
                            @Override
                            public void onClick(View v) {
                                super.onClick(v);
                            }
                        });

                        dialog.show();
                    } else {
                        Toast.makeText(this, R.string.sbfriend_chat_camera_permission_message1, Toast.LENGTH_SHORT).show();
                        setImageUploadCancel();
                    }
                }
            }
        }
    }

    public final void setImageUploadCancel() {
        // Both callbacks are answered with null and then cleared, so neither can get a second
        // answer.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
        mFilePathCallback = null;
        mUploadMessage = null;
    }

    public final void startActivityForCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "NXP Photo");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
        // An empty MediaStore row is inserted first so the camera can write the full-size photo to
        // it through EXTRA_OUTPUT; onActivityResult then reads or deletes that row.
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(takePictureIntent, FILECHOOSER_LOLLIPOP_REQ_CODE);
    }

    /**
     * UI closeEvent 함수
     */
    public void OnClosePressed(View view) {
        // Finishes directly and skips handleBackPress, so the web history is not walked back.
        finish();
    }

    public void onMenuBtnClick(View view) {
        // Any visibility other than GONE, INVISIBLE included, counts as open, so this toggles the
        // menu and its backdrop together.
        if (mLayoutMenuList.getVisibility() == View.GONE) {
            mLayoutMenuBehind.setVisibility(View.VISIBLE);
            mLayoutMenuList.setVisibility(View.VISIBLE);
        } else {
            mLayoutMenuBehind.setVisibility(View.GONE);
            mLayoutMenuList.setVisibility(View.GONE);
        }
    }

    public void onBackBtnClick(View view) {
        // Unlike handleBackPress, closing the menu here does not end the press; the code below
        // still goes back a page.
        if (mLayoutMenuList.getVisibility() == View.VISIBLE) {
            mLayoutMenuBehind.setVisibility(View.GONE);
            mLayoutMenuList.setVisibility(View.GONE);
        }

        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // Calls the parent's handleBackPress directly, so this class's menu check is not run a
            // second time.
            super.handleBackPress();
        }
    }

    public void onCopyLinkClick(View view) {
        try {
            a0.clipboardManagerSetText(NXPOfficialFriendHomeWebViewActivity.this, mLinkUrl);
            Toast.makeText(NXPOfficialFriendHomeWebViewActivity.this, getResources().getString(R.string.inapp_copy_link_succ), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLayoutMenuBehind.setVisibility(View.GONE);
        mLayoutMenuList.setVisibility(View.GONE);
    }

    public void onAnotherBrowserClick(View view) {
        // Opens the start URL, not the current page, with any app that handles ACTION_VIEW for it.
        Uri uri = Uri.parse(mLinkUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);

        mLayoutMenuBehind.setVisibility(View.GONE);
        mLayoutMenuList.setVisibility(View.GONE);
    }

    public final void setIndividualTalkCount(String playId) {
        // Selects this contact's rows with type 0 whose isRead is not 1; a null cursor leaves the
        // count at 0.
        Cursor cursor = getContentResolver().query(NXPSettings.ReceiveConfirmChatData.CONTENT_URI, null
                , "type = 0 and isRead != 1 AND targetPlayID=?", new String[]{playId}, null);

        int count = 0;

        if (cursor != null && cursor.moveToFirst()) {
            // Counts by stepping through every row; for example three matching rows show the badge
            // with "3".
            do {
                count++;
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        // A count of 0 hides the badge instead of showing "0".
        if (count > 0) {
            txt_chatCount.setVisibility(View.VISIBLE);
            txt_chatCount.setText(String.valueOf(count));
        } else {
            txt_chatCount.setVisibility(View.GONE);
        }
    }

    public class ChatCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the talk-count update action triggers a recount for mPlayID.
            if (action.equals("com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE")) {
                setIndividualTalkCount(mPlayID);
            }
        }
    }

    /**
     * The web view's bottom margin while the bottom menu is folded down (10dp), as the fold
     * animation leaves it; NXPMainActivityRunnable sets it when the keyboard shows or hides.
     */
    public final void setWebViewMarginBottomMenuDown() {
        // The same margin the folding animation's end listener sets, but without the page scroll
        // that listener may do.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
        layoutParams.bottomMargin = (int) v.convertDpToPixel(this, 10);
        mWebView.setLayoutParams(layoutParams);
    }
}
