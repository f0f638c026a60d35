package com.fsn.cauly.Y;

import android.content.Intent;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.nexoncash.NXPNaverPayPopupBrowserActivity;

/**
 * Merged short-name WebChromeClient (release build) of the payment web screens, the screen in a
 * and its case in $r8$classId: 1 the MPay screen, 2 the Naver Pay screen and 5 the TEN coupon
 * screen (a page's new window opens in the Naver Pay popup screen, which takes the window's
 * message), 3 that popup (a page closing its window closes the screen).
 */
public final class w1$a extends WebChromeClient {

    public final int $r8$classId;
    public final Object a;

    public w1$a(Object owner, int classId) {
        this.$r8$classId = classId;
        this.a = owner;
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (this.$r8$classId != 1 && this.$r8$classId != 2 && this.$r8$classId != 5) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
        NXPActivity activity = (NXPActivity) this.a;
        NXPNaverPayPopupBrowserActivity.mResultMsg = resultMsg;
        activity.startActivity(new Intent(activity, NXPNaverPayPopupBrowserActivity.class));
        return true;
    }

    @Override
    public final void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        if (this.$r8$classId == 3) {
            ((NXPNaverPayPopupBrowserActivity) this.a).finish();
        }
    }
}
