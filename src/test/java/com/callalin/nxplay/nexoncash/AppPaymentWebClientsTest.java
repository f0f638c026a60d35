package com.callalin.nxplay.nexoncash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.prime.NXPTENCouponBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The payment web screens' clients: a window the MPay page opens goes to the popup screen; the
 * popup's payment bridge opens the bridge screen; the TEN coupon page shows its loading dialog
 * while it loads.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPaymentWebClientsTest {

    private static <T extends android.app.Activity> T open(Class<T> screen, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("linkurl", url).putExtra("mPayCategory", "01");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void mPayWindowOpensInThePopup() {
        NXPMPayBrowserActivity mPay = open(NXPMPayBrowserActivity.class, "http://127.0.0.1/pay");
        WebView page = mPay.findViewById(R.id.webview);
        Message window = Message.obtain(new Handler(Looper.getMainLooper()));
        assertTrue(shadowOf(page).getWebChromeClient().onCreateWindow(page, false, true, window));
        assertEquals(NXPNaverPayPopupBrowserActivity.class.getName(), shadowOf(mPay).getNextStartedActivity().getComponent().getClassName());
        assertSame(window, NXPNaverPayPopupBrowserActivity.mResultMsg);
        NXPNaverPayPopupBrowserActivity.mResultMsg = null;
    }

    @Test
    public void popupBridgeOpensTheBridgeScreen() {
        NXPNaverPayPopupBrowserActivity popup = open(NXPNaverPayPopupBrowserActivity.class, "http://127.0.0.1/popup");
        WebView page = popup.findViewById(R.id.webview);
        ((NXPNaverPayPopupBrowserActivity$BridgeJavaScriptInterface) shadowOf(page).getJavascriptInterface("MPayBridge")).showBridge("http://127.0.0.1/bridge");
        shadowOf(Looper.getMainLooper()).idle();
        Intent bridge = shadowOf(popup).getNextStartedActivityForResult().intent;
        assertEquals(NXPMpayBridgeBrowserActivity.class.getName(), bridge.getComponent().getClassName());
        assertEquals("http://127.0.0.1/bridge", bridge.getStringExtra("linkurl"));
    }

    @Test
    public void tenCouponPageShowsItsLoadingDialogWhileLoading() {
        NXPTENCouponBrowserActivity coupon = open(NXPTENCouponBrowserActivity.class, "http://127.0.0.1/coupon");
        WebView page = coupon.findViewById(R.id.webview);
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://127.0.0.1/coupon", null);
        assertTrue(coupon.mLoadingDialog.isShowing());
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/coupon");
        assertFalse(coupon.mLoadingDialog.isShowing());
    }
}
