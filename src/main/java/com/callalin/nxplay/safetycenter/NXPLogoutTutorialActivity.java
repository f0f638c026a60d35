/*
 * Shows the logout tutorial layout and attaches a close-button listener built with the id 9, with
 * no other logic or state.
 */
package com.callalin.nxplay.safetycenter;

import android.os.Bundle;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;

public class NXPLogoutTutorialActivity extends NXPActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_nexon_logout_tutorial_layout);

        findViewById(R.id.buttonClose).setOnClickListener(new NXPLogoutActivity$4(this, 9));
    }

}
