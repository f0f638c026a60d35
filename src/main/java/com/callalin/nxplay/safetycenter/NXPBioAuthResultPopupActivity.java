package com.callalin.nxplay.safetycenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;

/**
 * Shows the result of a biometric approval: the approval's message ("authMessage") and, for a
 * failure, its reason ("failReason"); "reasonCode" and "time" identify the result.
 */
public class NXPBioAuthResultPopupActivity extends NXPActivity {
    public int mReasonCode;
    public long mTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        mReasonCode = getIntent().getIntExtra("reasonCode", 0);
        mTime = getIntent().getLongExtra("time", 0L);
        String message = getIntent().getStringExtra("authMessage");
        String failReason = getIntent().getStringExtra("failReason");
        ((TextView) findViewById(R.id.screenTitle)).setText(message == null ? "" : message);
        ((TextView) findViewById(R.id.screenBody)).setText(TextUtils.isEmpty(failReason) ? "" : failReason);
        findViewById(R.id.screenClose).setOnClickListener(v -> NXPFinish());
    }
}
