package com.ironsource.adqualitysdk.sdk.ads;

import com.callalin.nxplay.NXPInAppBrowserActivity;
import com.callalin.nxplay.NXPInAppBrowserActivity$JavaScriptInterface;

/**
 * Merged short-name runnable (release build) that carries three values to the UI thread, the
 * owner in ﾒ and the case in $r8$classId. Case 2: the in-app browser page asks to share a GIF
 * (subject, description, image url): the browser keeps them and downloads the image, and the
 * download's listener shares it.
 */
public final class u3c5 implements Runnable {

    public final int $r8$classId;
    public final Object ﾒ;
    public final Object ｋ;
    public final Object ﻛ;
    public final Object ﾇ;

    public u3c5(Object owner, Object first, Object second, Object third, int classId) {
        this.$r8$classId = classId;
        this.ﾒ = owner;
        this.ｋ = first;
        this.ﻛ = second;
        this.ﾇ = third;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 2: {
                NXPInAppBrowserActivity activity = ((NXPInAppBrowserActivity$JavaScriptInterface) this.ﾒ).browserActivity;
                activity.mShareSubject = (String) this.ｋ;
                activity.mShareDescription = (String) this.ﻛ;
                activity.mShareImageUrl = (String) this.ﾇ;
                activity.downloadGIF();
                return;
            }
            default:
                return;
        }
    }
}
