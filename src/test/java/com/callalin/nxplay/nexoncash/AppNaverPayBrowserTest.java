package com.callalin.nxplay.nexoncash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Naver Pay page: the system bars' insets go to its status bar's height and its web view's bottom margin. */
@RunWith(RobolectricTestRunner.class)
public class AppNaverPayBrowserTest {

    @Test
    public void insetsSizeTheStatusBarAndLiftTheWebView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPNaverPayBrowserActivity.class)
                .putExtra("linkurl", "http://127.0.0.1:9/pay").putExtra("mPayCategory", "01");
        NXPNaverPayBrowserActivity activity = Robolectric.buildActivity(NXPNaverPayBrowserActivity.class, intent).setup().get();

        activity.onUpdateEdgeToEdgeInsets(0, 30, 0, 40, false);

        View statusBar = activity.findViewById(R.id.statusbarView);
        assertEquals(30, statusBar.getLayoutParams().height);
        assertEquals(View.VISIBLE, statusBar.getVisibility());
        assertEquals(40, ((RelativeLayout.LayoutParams) activity.findViewById(R.id.webview).getLayoutParams()).bottomMargin);
    }

    @Test
    public void withoutALinkItShowsTheInvalidAddressAlertAndConfirmCloses() {
        NXPNaverPayBrowserActivity activity = Robolectric.buildActivity(NXPNaverPayBrowserActivity.class).setup().get();

        NXPAlertDialog alert = (NXPAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.inapp_invalid_url), alert.messageTextView.getText().toString());
        alert.confirmButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
