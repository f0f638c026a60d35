package com.callalin.platform.ui.auth.util;

import android.app.Activity;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.util.NUILocaleManager;

/** The Arena account system's pages and error alert. */
public final class NUIArenaUtil {
    private NUIArenaUtil() {
    }

    /** Arena's sign-up page for the service. */
    public static String getSignUpURL() {
        NXPApplicationConfigManager config = NXPApplicationConfigManager.getInstance();
        return config.getServerURL(NXPApplicationConfigInterface.ServerType.ArenaFront)
                + "/account/signup?gid=" + config.getServiceId();
    }

    /** An Arena request's failure: its text with the error code in parentheses, and a confirm button. */
    public static void showErrorAlert(Activity activity, String message, int errorCode) {
        if (activity == null) {
            return;
        }
        NUIAlertDialog dialog = new NUIAlertDialog(activity);
        dialog.setMessage(message + " (" + errorCode + ")");
        dialog.setPositiveButton(NUILocaleManager.localizedContext(activity).getString(R.string.confirm), null);
        dialog.show();
    }
}
