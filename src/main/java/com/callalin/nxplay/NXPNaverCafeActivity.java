/*
 * Opens the Glink SDK home screen on API 17 and above, after initialising the SDK and arranging
 * for this activity to close when the SDK stops. On older devices a web page is opened through
 * BroadcastUtil.openUrl and the activity finishes at once.
 */
package com.callalin.nxplay;

import android.os.Build;
import android.os.Bundle;

import com.naver.glink.android.sdk.Glink;
import com.callalin.nxplay.util.BroadcastUtil;

public class NXPNaverCafeActivity extends NXPActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Glink.init("YOUR_NAVER_CLIENT_ID", "YOUR_NAVER_CLIENT_SECRET", 0);

            Glink.setOnSdkStartedListener(new Glink.OnSdkStartedListener() {
                @Override
                public void onSdkStarted() {
                }
            });

            Glink.setOnSdkStoppedListener(new Glink.OnSdkStoppedListener() {
                @Override
                public void onSdkStopped() {
                    // Ties the activity's lifetime to the SDK session.
                    finish();
                }
            });
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Glink.startHome(NXPNaverCafeActivity.this);

        } else {
            BroadcastUtil.openUrl(NXPNaverCafeActivity.this, "http://m.cafe.naver.com/samplegroup");

            finish();
        }
    }


}
