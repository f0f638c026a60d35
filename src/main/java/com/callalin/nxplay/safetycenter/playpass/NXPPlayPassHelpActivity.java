package com.callalin.nxplay.safetycenter.playpass;

import android.os.Bundle;
import android.view.View;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;

/**
 * Static help screen of the PlayPass tab (how to enter the PC's code), in the style of the safety
 * center's other help screens: its close button finishes it.
 */
public class NXPPlayPassHelpActivity extends NXPActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_playpass_help_layout);

        findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
