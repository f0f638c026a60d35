/*
 * Handles clicks on the link icons of a game row, holding one URL and a mode tag fixed at
 * construction. Tag 0 opens the trimmed URL through NXBrowserManager, and only when the adapter's
 * context is an Activity. Any other tag sends an ACTION_VIEW intent for the URL through that
 * context.
 */
package com.callalin.nxplay.allgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.callalin.nxplay.browser.NXBrowserManager;

public final class NXPAllGameLinkClickListener implements View.OnClickListener {
    public final int classId;
    public final NXPAllGameAdapter adapter;
    public final String snsUrl;

    public NXPAllGameLinkClickListener(NXPAllGameAdapter adapter, String snsUrl, int id) {
        classId = id;

        this.adapter = adapter;
        this.snsUrl = snsUrl;
    }

    @Override
    public void onClick(View view) {
        switch (classId) {
            case 0: {
                NXBrowserManager browserManager = new NXBrowserManager();
                Context context = adapter.mContext;
                // Trimmed here because the adapter only checks that the URL is non-blank and
                // passes it on untrimmed.
                String url = snsUrl.trim();
                if (context instanceof Activity) {
                    browserManager.goURL((Activity) context, url, -1, false, false, false);
                }
                return;
            }
            default:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(snsUrl.trim()));
                    // Any exception, such as no app being able to handle the URI, is caught here,
                    // so the click does not propagate an error to the list.
                    adapter.mContext.startActivity(intent);
                } catch (Exception exception) {
                    exception.getMessage();
                }
        }
    }
}
