/*
 * Shows the OTP tutorial layout and closes the screen when its close button is tapped.
 */
package com.callalin.nxplay.safetycenter;

import android.os.Bundle;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;

public class NXPNexonOTPTutorialActivity extends NXPActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_nexon_otp_tutorial_layout);
        // Close only finishes the activity, with no result set first.
        findViewById(R.id.buttonClose).setOnClickListener(v->{
           finish();
        });
    }
}
