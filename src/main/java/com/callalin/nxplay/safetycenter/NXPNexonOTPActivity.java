package com.callalin.nxplay.safetycenter;

import android.os.Bundle;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;

/**
 * Nexon OTP (play pass) screen, opened from the safety center, its push ("pushType" 81) and its
 * shortcut.
 */
public class NXPNexonOTPActivity extends NXPActivity {
    public int mPushType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        mPushType = getIntent().getIntExtra("pushType", 0);
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.screens_otp_title);
        ((TextView) findViewById(R.id.screenBody)).setText(R.string.screens_otp_body);
        findViewById(R.id.screenClose).setOnClickListener(v -> NXPFinish());
    }
}
