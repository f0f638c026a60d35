package com.callalin.platform.ui.auth.guestmigration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callalin.platform.ui.R;

/** The guest data backup screen (nxp_data_backup_view): title, the backup code, its description and expiry. */
public class NXPDataBackupView extends LinearLayout {

    public NXPDataBackupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        findViewById(R.id.nxp_data_backup_close).setOnClickListener(listener);
    }

    public void setTitleTextView(String title) {
        ((TextView) findViewById(R.id.nxp_data_backup_title)).setText(title);
    }

    public void setMgTokenText(String mgToken) {
        ((TextView) findViewById(R.id.nxp_data_backup_code)).setText(mgToken);
    }

    public void setMgTokenTextVisibility(int visibility) {
        findViewById(R.id.nxp_data_backup_code).setVisibility(visibility);
    }

    public void setDescriptionCodeText(String description) {
        ((TextView) findViewById(R.id.nxp_data_backup_description)).setText(description);
    }

    public void setExpirationDateText(String expirationDate) {
        ((TextView) findViewById(R.id.nxp_data_backup_expiration)).setText(expirationDate);
    }
}
