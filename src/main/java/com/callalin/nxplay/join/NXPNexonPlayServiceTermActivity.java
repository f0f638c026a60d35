package com.callalin.nxplay.join;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.main.NXPMainActivity;

/**
 * Asks a signed-in user who has not agreed to the Nexon Play service term to agree. The main screen
 * closes itself before opening this one; agreeing stores "nexonPlayServiceTermAgree" and opens the
 * main screen again. The term itself opens in NXPTermsWebViewActivity (type 5).
 */
public class NXPNexonPlayServiceTermActivity extends NXPActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.screens_service_term_title);
        ((TextView) findViewById(R.id.screenBody)).setText(R.string.screens_service_term_body);
        findViewById(R.id.screenClose).setOnClickListener(v -> NXPFinish());

        LinearLayout buttons = findViewById(R.id.screenButtons);
        Button detail = new Button(this);
        detail.setText(R.string.screens_service_term_detail);
        detail.setOnClickListener(v -> {
            Intent intent = new Intent(this, NXPTermsWebViewActivity.class);
            intent.putExtra("nxpTermContentType", 5);
            NXPStartActivity(intent, true);
        });
        buttons.addView(detail);
        Button agree = new Button(this);
        agree.setText(R.string.screens_service_term_agree);
        agree.setOnClickListener(v -> onAgree());
        buttons.addView(agree);
    }

    public void onAgree() {
        pref.getEditor().putBoolean("nexonPlayServiceTermAgree", true).commit();
        Intent intent = new Intent(this, NXPMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
