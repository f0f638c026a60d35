package com.callalin.nxplay;

/**
 * A page's call through the in-app browser's JavaScript interface, run on the screen's thread. 0
 * is saveGIF: the GIF at url is downloaded into the device's media, with nothing to share.
 */
public final class NXPInAppBrowserActivity$JavaScriptInterface$UrlRunnable implements Runnable {

    public final NXPInAppBrowserActivity$JavaScriptInterface this$0;
    public final String url;
    public final int $r8$classId;

    public NXPInAppBrowserActivity$JavaScriptInterface$UrlRunnable(NXPInAppBrowserActivity$JavaScriptInterface owner, String url, int classId) {
        this.this$0 = owner;
        this.url = url;
        this.$r8$classId = classId;
    }

    @Override
    public void run() {
        switch (this.$r8$classId) {
            case 0:
            default: {
                NXPInAppBrowserActivity activity = this.this$0.browserActivity;
                activity.mShareSubject = null;
                activity.mShareDescription = null;
                activity.mShareImageUrl = url;
                activity.downloadGIF();
            }
        }
    }
}
