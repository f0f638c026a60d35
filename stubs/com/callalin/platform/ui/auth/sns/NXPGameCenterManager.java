// Stands in for the platform's NXPGameCenterManager (src/main/java/com/callalin/platform/ui/auth/sns,
// still pending: it needs the sign-in provider registry and the Play Games provider) with the one
// call the service's start makes. Without the Play Games provider, connect answers 90200 (not
// supported), as the platform's own class does when no provider is registered. It goes when the
// platform's class is in the build.
package com.callalin.platform.ui.auth.sns;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener;

public class NXPGameCenterManager {
    private static final NXPGameCenterManager instance = new NXPGameCenterManager();

    public static NXPGameCenterManager getInstance() {
        return instance;
    }

    public void connect(@NonNull Activity activity, NUILegacyListener listener) {
        if (listener != null) {
            listener.onResult(new NXToyResult(90200, "Google play game service is not supported.", "",
                    NXToyRequestTag.ConnectGamePlatform.getValue()));
        }
    }
}
