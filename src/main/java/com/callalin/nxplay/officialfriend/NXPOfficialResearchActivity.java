package com.callalin.nxplay.officialfriend;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.main.NXPMainActivityRunnable;
import com.fsn.cauly.ads.ClickDispatcher;

/**
 * Shows an official friend's research (survey) page ("linkurl") in a web view. Message 1 to
 * mProgressHandler shows the loading animation (NXPMainActivityRunnable 13 starts it), message 0
 * hides it; a failed page shows the network error layout, whose retry (ClickDispatcher 24) reloads.
 */
public class NXPOfficialResearchActivity extends NXPActivity {
    public WebView mWebView;
    public View mView_error_background;
    public View mLayoutNetworkError;
    public ImageView mLoadingView;
    public AnimationDrawable mAnimationDrawable;
    public String mLinkUrl;

    public final Handler mProgressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.post(new NXPMainActivityRunnable(NXPOfficialResearchActivity.this, 13));
            } else {
                mAnimationDrawable.stop();
                mLoadingView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_research);
        mLinkUrl = getIntent().getStringExtra("linkurl");

        mWebView = findViewById(R.id.researchWebView);
        mView_error_background = findViewById(R.id.researchErrorBackground);
        mLayoutNetworkError = findViewById(R.id.researchNetworkError);
        mLoadingView = findViewById(R.id.researchLoading);
        mAnimationDrawable = new AnimationDrawable();
        mAnimationDrawable.addFrame(new ColorDrawable(Color.parseColor("#DDDDDD")), 300);
        mAnimationDrawable.addFrame(new ColorDrawable(Color.parseColor("#999999")), 300);
        mAnimationDrawable.setOneShot(false);
        mLoadingView.setImageDrawable(mAnimationDrawable);
        findViewById(R.id.researchRetry).setOnClickListener(new ClickDispatcher(this, 24));

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressHandler.sendEmptyMessage(0);
                mView_error_background.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request == null || request.isForMainFrame()) {
                    mProgressHandler.sendEmptyMessage(0);
                    mView_error_background.setVisibility(View.VISIBLE);
                    mLayoutNetworkError.setVisibility(View.VISIBLE);
                }
            }
        });

        if (mLinkUrl == null) {
            NXPFinish();
            return;
        }
        mProgressHandler.sendEmptyMessage(1);
        mWebView.loadUrl(mLinkUrl);
    }

    @Override
    public void onDestroy() {
        mProgressHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
