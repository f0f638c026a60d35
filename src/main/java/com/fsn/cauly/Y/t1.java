package com.fsn.cauly.Y;

import android.provider.Settings;

import com.callalin.nxplay.NXPInAppBrowserActivity$JavaScriptInterface;
import com.callalin.nxplay.NXPIntroActivity;
import com.callalin.nxplay.NXPOptimizeActivity;
import com.callalin.nxplay.coupon.NXPCouponActivity;
import com.callalin.nxplay.network.NXDownloadManager;

/**
 * Merged short-name runnable (release build), the same jobs that com.fsn.cauly.ads.TaskRunner2
 * holds under its readable name for these kinds: 23 (stop a download), 24 (the in-app browser's
 * unique id), 25 (the intro's next screen), 26 (the optimize screen's animation), 27 (the coupon
 * screen's PIN field takes the focus and the keyboard).
 */
public final class t1 implements Runnable {

    public final Object target;
    public final int kind;

    public t1(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 23:
                ((NXDownloadManager) this.target).stopDownload();
                return;
            case 24: {
                NXPInAppBrowserActivity$JavaScriptInterface jsInterface = (NXPInAppBrowserActivity$JavaScriptInterface) this.target;
                try {
                    String uniqueId = Settings.Secure.getString(jsInterface.browserActivity.getContentResolver(), "android_id");
                    jsInterface.browserActivity.mWebView.loadUrl("javascript:setUniqueID('" + uniqueId + "')");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 25: {
                NXPIntroActivity introActivity = (NXPIntroActivity) this.target;
                introActivity.managedView(introActivity.getIntent());
                return;
            }
            case 26:
                ((NXPOptimizeActivity) this.target).mAnimationDrawable.start();
                return;
            case 27: {
                NXPCouponActivity couponActivity = (NXPCouponActivity) this.target;
                couponActivity.mEditCouponPin.requestFocus();
                couponActivity.mInputManager.showSoftInput(couponActivity.mEditCouponPin, 0);
                return;
            }
            default:
                return;
        }
    }
}
