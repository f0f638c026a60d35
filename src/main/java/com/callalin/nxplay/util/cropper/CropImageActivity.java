package com.callalin.nxplay.util.cropper;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.callalin.nxplay.FinishActivityReceiver;
import com.callalin.nxplay.NXPActivity;

/**
 * The image cropper's screen. Like the other screens that the app closes all at once, it closes
 * when "com.callalin.nxplay.action.finish_activity" is broadcast (FinishActivityReceiver's
 * default case).
 */
public class CropImageActivity extends NXPActivity {

    public final FinishActivityReceiver mReceiver = new FinishActivityReceiver(this, 4);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.callalin.nxplay.action.finish_activity");
        ContextCompat.registerReceiver(this, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
