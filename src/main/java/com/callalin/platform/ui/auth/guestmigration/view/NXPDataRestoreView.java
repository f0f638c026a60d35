package com.callalin.platform.ui.auth.guestmigration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callalin.platform.ui.R;

/**
 * The guest data restore screen (nxp_data_restore_view): the user types the backup code; the
 * restore button hands it on without the spaces the backup screen shows it with.
 */
public class NXPDataRestoreView extends LinearLayout {

    public interface OnRestoreButtonClickListener {
        void onClick(View view, String migrationToken);
    }

    public NXPDataRestoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        findViewById(R.id.nxp_data_restore_close).setOnClickListener(listener);
    }

    public void setOnRestoreButtonClickListener(OnRestoreButtonClickListener listener) {
        findViewById(R.id.nxp_data_restore_button).setOnClickListener(v ->
                listener.onClick(v, ((EditText) findViewById(R.id.nxp_data_restore_code)).getText().toString().replace(" ", "").trim()));
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.nxp_data_restore_title)).setText(title);
    }

    public void setDescriptionText(String description) {
        ((TextView) findViewById(R.id.nxp_data_restore_description)).setText(description);
    }

    public void setRestoreButtonText(String text) {
        ((Button) findViewById(R.id.nxp_data_restore_button)).setText(text);
    }
}
