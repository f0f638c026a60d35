package com.callalin.platform.ui.auth.history.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.history.NXPLoginHistoryAlertType;
import com.callalin.platform.ui.util.NUILocaleManager;

/** The login history dialog's content: the question or notice of its alert type. */
public class NXPLoginHistoryAlertView extends LinearLayout {

    public NXPLoginHistoryAlertView(@NonNull Context context, @NonNull NXPLoginHistoryAlertType alertType) {
        super(context);
        setOrientation(VERTICAL);
        TextView message = new TextView(context);
        message.setId(R.id.tvLoginHistoryMessage);
        message.setTextColor(0xFF222222);
        message.setText(NUILocaleManager.localizedContext(context.getApplicationContext()).getString(messageOf(alertType)));
        addView(message);
    }

    private static int messageOf(NXPLoginHistoryAlertType alertType) {
        switch (alertType) {
            case TURNON:
                return R.string.npres_login_history_turn_on;
            case TURNOFF:
                return R.string.npres_login_history_turn_off;
            case DELETE:
                return R.string.npres_login_history_delete;
            case QUESTION:
            case LIST:
                return R.string.npres_login_history_question;
            default:
                return R.string.npres_login_history_agree;
        }
    }
}
