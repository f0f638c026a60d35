/*
 * Displays a fixed tutorial layout whose only behaviour is a close button, which finishes the
 * activity and returns to the screen that started it.
 */
package com.callalin.nxplay.safetycenter;

import android.os.Bundle;
import android.view.View;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;

public class NXPBioAuthTutorialActivity extends NXPActivity {

    public View mCloseBtnLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_bioauth_tutorial_layout);

        mCloseBtnLayout = findViewById(R.id.buttonClose);
        mCloseBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
