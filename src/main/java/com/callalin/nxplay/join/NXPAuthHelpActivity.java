package com.callalin.nxplay.join;

import android.os.Bundle;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;

/**
 * Help of the phone confirm screen (NXPAuthConfirmActivity) for a code that does not arrive:
 * a text and a button that closes the screen.
 */
public class NXPAuthHelpActivity extends NXPActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_help_layout);
        findViewById(R.id.authHelpClose).setOnClickListener(v -> NXPFinish());
    }
}
