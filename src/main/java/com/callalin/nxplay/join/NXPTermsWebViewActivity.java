/*
 * Shows a single terms document in a WebView, choosing the header title and server endpoint from
 * the int extra "nxpTermContentType". Types 15, 5 and 13 each show a loading dialog and request a
 * different endpoint, passing the NXPTermsDetailEntity result to a dedicated listener class; the
 * listeners for 5 and 13 also receive the type. Any other value, including the default 0, leaves
 * the header and page unset.
 */
package com.callalin.nxplay.join;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import com.fsn.cauly.Y.w1$b;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXPTermsDetailEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

public class NXPTermsWebViewActivity extends NXPActivity {
    public NXPCommonHeaderView mNXPCommonHeaderView;
    public WebView mWebView;

    public int mTermType = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // If creating or inflating the layout throws, the activity finishes and returns at once,
        // so none of the view lookups below run against a missing layout.
        try {
            super.onCreate(savedInstanceState);
            super.setContentView(R.layout.activity_terms_webview_layout);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        mNXPCommonHeaderView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
        mWebView = (WebView) findViewById(R.id.webview);
        // Content without a declared charset is decoded as UTF-8.
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        mWebView.setWebViewClient(new w1$b(this, 5));


        mTermType = getIntent().getIntExtra("nxpTermContentType", 0);

        // Type 15 sets its title before the request; type 5 sets its title after issuing the
        // request.
        if(mTermType == 15) {
            mNXPCommonHeaderView.setText(getResources().getString(R.string.privacy_use_group_title_collect_use_content));

            showLoadingDialog();

            new NXRetrofitAPI<NXPTermsDetailEntity>(this, NXPTermsDetailEntity.class, NXRetrofitAPI.CRYPTTYPE.NONE).request("/svc/getNXPPolicies.nx", null, new NXPTermsWebViewNexonPoliciesListener(this));

        } else if(mTermType == 5) {
            showLoadingDialog();

            new NXRetrofitAPI<NXPTermsDetailEntity>(this, NXPTermsDetailEntity.class, NXRetrofitAPI.CRYPTTYPE.NONE).request("/svc/getNXPTermsPolicy.nx", null,
                    new NXPTermsWebViewTermsPolicyListener(this, mTermType));

            mNXPCommonHeaderView.setText(getString(R.string.leftmenu_info_nexonplay_service_term));
        } else if (mTermType == 13) {
            mNXPCommonHeaderView.setText(getString(R.string.leftmenu_info_nexonplaypolicy));

            int type = mTermType;
            showLoadingDialog();

            new NXRetrofitAPI<NXPTermsDetailEntity>(this, NXPTermsDetailEntity.class, NXRetrofitAPI.CRYPTTYPE.NONE).request("/svc/getNXPManageTermsPolicy.nx", null, new NXPTermsWebViewManageTermsListener(this, type));
        }
    }
}
