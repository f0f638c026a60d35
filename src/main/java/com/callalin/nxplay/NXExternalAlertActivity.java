package com.callalin.nxplay;

import android.os.Bundle;
import android.text.TextUtils;

import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * A screen that only carries an alert raised from outside the app's screens (its "message"
 * extra) and closes with it. The user info refresher leaves it alone, like the lock screen and
 * the intro.
 */
public class NXExternalAlertActivity extends NXPActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent() != null ? getIntent().getStringExtra("message") : null;
        if (TextUtils.isEmpty(message)) {
            finish();
            return;
        }
        NXPAlertDialog dialog = new NXPAlertDialog(this);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setConfirmButton(getString(R.string.confirm_btn), (dialogInterface, which) -> {
            dialogInterface.dismiss();
            finish();
        });
        dialog.show();
    }
}
