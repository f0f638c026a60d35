package com.callalin.nxplay.playrock.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;

/**
 * A screen that only shows that work is in progress. The user info refresher leaves it alone (it
 * shows no account data).
 */
public class NXPProgressActivity extends NXPActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(this));
        TextView text = new TextView(this);
        text.setText(R.string.screens_progress_title);
        layout.addView(text);
        setContentView(layout);
    }
}
