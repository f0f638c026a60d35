/*
 * Displays a fixed tutorial layout, opened from the help button of the disposable login screen;
 * its close button finishes the activity and returns there.
 */
package com.callalin.nxplay.safetycenter;

import android.os.Bundle;
import android.view.View;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;

public class NXPDisposableLoginTutorialActivity extends NXPActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_disposable_login_tutorial_layout);

        findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
