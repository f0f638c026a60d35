/*
 * The entry screen for incoming dynamic links. It first broadcasts an auth-finish action, then
 * either restarts the app through the intro screen or hands the link to Firebase Dynamic Links to
 * resolve. The restart path is taken only when the main screen is not running and this screen was
 * reopened from the recent apps list.
 */
package com.callalin.nxplay;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.callalin.nxplay.ar.NXArMapActivity$16;
import com.callalin.nxplay.util.NXPUtil;

import kr.co.dorlaro.coviad.VastParser;

public class NXPDynamicLinkActivity extends NXPActivity {
    /**
     * True only for a non-null intent whose flags include FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY.
     */
    private boolean isLaunchedFromRecent(Intent intent) {
        return (intent == null || (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) ? false : true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.ACTION_APP_AUTH_FINISH");

        if (!((NXPApplication) getApplicationContext()).isRunning && isLaunchedFromRecent(getIntent())) {
            Intent intent = new Intent();
            intent.setClass(NXPDynamicLinkActivity.this, NXPIntroActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isLaunchedFromRecents", isLaunchedFromRecent(getIntent()));
            NXPStartActivity(intent, true);
            finish();
            return;
        }

        NXPExternalLinkManager nxpExternalLinkManager = new NXPExternalLinkManager(this);
        // Both listeners are tied to this activity, so they are removed if it stops before the
        // link resolves.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, new VastParser(this, nxpExternalLinkManager, 13)).addOnFailureListener(this, new NXArMapActivity$16(this, 1));
    }
}
