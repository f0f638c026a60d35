package com.callalin.platform.ui.auth.util;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;

/** The Arena account system's pages. */
public final class NUIArenaUtil {
    private NUIArenaUtil() {
    }

    /** Arena's sign-up page for the service. */
    public static String getSignUpURL() {
        NXPApplicationConfigManager config = NXPApplicationConfigManager.getInstance();
        return config.getServerURL(NXPApplicationConfigInterface.ServerType.ArenaFront)
                + "/account/signup?gid=" + config.getServiceId();
    }
}
